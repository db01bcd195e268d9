/*
 * Returns GeoIspInformation's c() value unchanged as an Object. EventEnricher applies INSTANCE to
 * the geo/ISP source when a property value equals EventProperties.Companion.r().
 */
package app.events;

import J8.l_2;

import K8.m_2;

import com.permutive.android.event.api.model.GeoIspInformation;

public final class GeoIspCExtractor extends m_2 implements l_2 {
    public static final GeoIspCExtractor INSTANCE = new GeoIspCExtractor();

    public GeoIspCExtractor() {
        super(1);
    }

    public final Object extractGeoIspC(GeoIspInformation it) {
        K8.l_2.f(it, "it");
        return it.c();
    }

    @Override
    public Object invoke(Object p1) {
        return extractGeoIspC((GeoIspInformation) p1);
    }
}
