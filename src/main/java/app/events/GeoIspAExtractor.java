/*
 * Returns GeoIspInformation's a() value unchanged as an Object. EventEnricher applies INSTANCE to
 * the geo/ISP source when a property value equals EventProperties.Companion.p().
 */
package app.events;

import J8.l_2;

import K8.m_2;

import com.permutive.android.event.api.model.GeoIspInformation;

public final class GeoIspAExtractor extends m_2 implements l_2 {
    public static final GeoIspAExtractor INSTANCE = new GeoIspAExtractor();

    public GeoIspAExtractor() {
        super(1);
    }

    public final Object extractGeoIspA(GeoIspInformation it) {
        K8.l_2.f(it, "it");
        return it.a();
    }

    @Override
    public Object invoke(Object p1) {
        return extractGeoIspA((GeoIspInformation) p1);
    }
}
