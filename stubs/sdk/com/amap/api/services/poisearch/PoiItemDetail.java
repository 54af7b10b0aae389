// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiItemDetail): plain replacement, not the real SDK; no detail search is ever answered.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
