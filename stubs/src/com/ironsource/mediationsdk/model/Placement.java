// Stand-in for the ironSource SDK's placement: carries nothing here.
package com.ironsource.mediationsdk.model;

public class Placement {
}
