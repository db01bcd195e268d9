/*
 * Returns GeoIspInformation's b() value unchanged as an Object. EventEnricher applies INSTANCE to
 * the geo/ISP source when a property value equals EventProperties.Companion.q().
 */
package app.events;

import J8.l_2;

import K8.m_2;

import com.permutive.android.event.api.model.GeoIspInformation;

public final class GeoIspBExtractor extends m_2 implements l_2 {
    public static final GeoIspBExtractor INSTANCE = new GeoIspBExtractor();

    public GeoIspBExtractor() {
        super(1);
    }

    public final Object extractGeoIspB(GeoIspInformation it) {
        K8.l_2.f(it, "it");
        return it.b();
    }

    @Override
    public Object invoke(Object p1) {
        return extractGeoIspB((GeoIspInformation) p1);
    }
}
