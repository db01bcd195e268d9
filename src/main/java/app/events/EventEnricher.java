/*
 * Builds the property map sent with an event. Each property whose value equals one of the
 * EventProperties.Companion markers is replaced by a value read from geo/ISP or Watson
 * information, nested EventProperties and lists are walked, and all other values are kept. For
 * each createRequest call, cachedConfigSource wraps one geo source and, when context.e() is
 * present, one Watson source. Each source reads its timeout from the first SdkConfiguration before
 * calling its provider. The same two sources feed every key at every nesting level, and the
 * finished map also gets the ClientInfo under "client".
 */
package app.events;

import K8.l_2;
import K8.m_2;

import T7.A_2;
import T7.E_2;
import T7.n_2;
import T7.p_2;
import T7.r_2;

import com.permutive.android.EventProperties;
import com.permutive.android.config.api.model.SdkConfiguration;
import com.permutive.android.event.api.model.ClientInfo;

import config.ConfigStream;

import logging.Logger;

import app.network.NetworkErrorHandler;

import v8.k_2;

import x1.f_2;
import x1.h_2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class EventEnricher implements EventRequestFactory {
    /**
     * Geo/ISP provider; getPublishSource is called only from GeoIspSource.a() inside
     * createRequest.
     */
    public final EventPublishSource geoProvider;
    public final WatsonInformationFetcher watsonProvider;
    /**
     * Supplies the SdkConfiguration stream; enrichFromConfig takes its first item to get each
     * source's timeout.
     */
    public final ConfigStream configProvider;
    /**
     * Receives failures of either source through NetworkErrorHandler.Companion.handleErrors in
     * enrichWithTimeout.
     */
    public final NetworkErrorHandler networkErrorHandler;
    public final Logger logger;

    public EventEnricher(EventPublishSource geoInformationProvider,
                         WatsonInformationFetcher watsonInformationProvider,
                         ConfigStream configStream,
                         NetworkErrorHandler networkErrorHandler,
                         Logger logger) {
        l_2.f(geoInformationProvider, "geoInformationProvider");
        l_2.f(watsonInformationProvider, "watsonInformationProvider");
        l_2.f(configStream, "configProvider");
        l_2.f(networkErrorHandler, "networkErrorHandler");
        l_2.f(logger, "logger");

        this.configProvider = configStream;
        this.geoProvider = geoInformationProvider;
        this.watsonProvider = watsonInformationProvider;
        this.networkErrorHandler = networkErrorHandler;
        this.logger = logger;
    }

    /**
     * properties may be null and is not checked. In that case no source is built and the map
     * starts as a new empty LinkedHashMap, so the request carries only the "client" entry.
     */
    @Override
    public A_2 createRequest(EventProperties properties, ClientInfo context) {
        l_2.f(context, "context");

        // Wraps the geo call as a callback, so it is reached only through invokeSource in
        // enrichWithTimeout and never directly from createRequest.
        final class GeoIspSource extends m_2 implements J8.a_2 {
            GeoIspSource() {
                super(0);
            }

            @Override
            public final A_2 a() {
                return geoProvider.getPublishSource();
            }
        }

        // Captures context; this class is instantiated only when context.e() was non-null in the
        // check below.
        final class WatsonSource extends m_2 implements J8.a_2 {
            WatsonSource() {
                super(0);
            }

            @Override
            public final A_2 a() {
                return watsonProvider.fetchWatsonInformation(context.e());
            }
        }

        // The geo source takes its timeout from SdkTimeoutExtractor and the Watson source from
        // SdkWatsonTimeoutExtractor. Without context.e(), n_2.g() is passed as the Watson
        // information instead of a configured source.
        A_2 requestSingle = properties == null ? null : this.enrichProperties(
                properties,
                this.cachedConfigSource("GeoIsp", new GeoIspSource(), SdkTimeoutExtractor.INSTANCE),
                context.e() == null ?
                        n_2.g() :
                        this.cachedConfigSource("Watson", new WatsonSource(), SdkWatsonTimeoutExtractor.INSTANCE)
        );

        A_2 result = requestSingle == null ? A_2.u(new LinkedHashMap()) : requestSingle;
        // put replaces any earlier value, so a property that was itself keyed "client" is
        // overwritten by context in the returned map.
        result = result.E(r8.a_2.c()).v(given -> {
            Map propertiesMap = (Map) given;
            propertiesMap.put("client", context);
            return propertiesMap;
        });

        l_2.e(result, "properties?.let {\n      \u2026         it\n            }");
        return result;
    }

    /**
     * Reads the entries from toMutableMap$core_productionRelease(), and each entry becomes zero or
     * one key/value pair through mapEntryToProperty. putPair collects the pairs into a fresh
     * LinkedHashMap, so an entry whose lookup yields nothing is missing from the result rather
     * than kept with its marker. This method is called again for every nested EventProperties.
     */
    public final A_2 enrichProperties(EventProperties properties, n_2 geoIspInformation, n_2 watsonInformation) {
        A_2 result = r_2.fromIterable(properties.toMutableMap$core_productionRelease().entrySet())
                .flatMapMaybe(entry -> mapEntryToProperty(this, geoIspInformation, watsonInformation, (Map.Entry) entry))
                .collectInto(new LinkedHashMap<>(), (map, pair) -> putPair((Map) map, (v8.l_2) pair));

        l_2.e(result, "fromIterable(properties.\u2026pair.second\n            }");
        return result;
    }

    /**
     * collectInto accumulator: it.c() becomes the map key and it.d() the value.
     */
    private static void putPair(Map map, v8.l_2 it) {
        l_2.e(map, "map");
        map.put(it.c(), it.d());
    }

    /**
     * Marker checks run before the type checks, in a fixed order. The markers r, p and q take the
     * geo/ISP source, and the eight others (h, k, m, n, i, j, o, l) take the Watson source, each
     * with its own extractor. A value that matches no marker is handled by its type.
     */
    private static p_2 mapEntryToProperty(EventEnricher eventEnricher, n_2 geoIspInformation, n_2 watsonInformation, Map.Entry entry) {
        l_2.f(eventEnricher, "this$0");
        l_2.f(geoIspInformation, "$geoIspInformation");
        l_2.f(watsonInformation, "$watsonInformation");
        l_2.f(entry, "$dstr$key$value");

        String key = (String) entry.getKey();
        Object value = entry.getValue();

        if (l_2.a(value, EventProperties.Companion.r())) {
            return eventEnricher.mapSourceByKey(key, geoIspInformation, GeoIspCExtractor.INSTANCE);
        } else if (l_2.a(value, EventProperties.Companion.p())) {
            return eventEnricher.mapSourceByKey(key, geoIspInformation, GeoIspAExtractor.INSTANCE);
        } else if (l_2.a(value, EventProperties.Companion.q())) {
            return eventEnricher.mapSourceByKey(key, geoIspInformation, GeoIspBExtractor.INSTANCE);
        } else if (l_2.a(value, EventProperties.Companion.h())) {
            return eventEnricher.mapSourceByKey(key, watsonInformation, WatsonAExtractor.INSTANCE);
        } else if (l_2.a(value, EventProperties.Companion.k())) {
            return eventEnricher.mapSourceByKey(key, watsonInformation, WatsonCExtractor.INSTANCE);
        } else if (l_2.a(value, EventProperties.Companion.m())) {
            return eventEnricher.mapSourceByKey(key, watsonInformation, WatsonDExtractor.INSTANCE);
        } else if (l_2.a(value, EventProperties.Companion.n())) {
            return eventEnricher.mapSourceByKey(key, watsonInformation, WatsonFExtractor.INSTANCE);
        } else if (l_2.a(value, EventProperties.Companion.i())) {
            return eventEnricher.mapSourceByKey(key, watsonInformation, WatsonEmotionExtractor.INSTANCE);
        } else if (l_2.a(value, EventProperties.Companion.j())) {
            return eventEnricher.mapSourceByKey(key, watsonInformation, WatsonSentimentExtractor.INSTANCE);
        } else if (l_2.a(value, EventProperties.Companion.o())) {
            return eventEnricher.mapSourceByKey(key, watsonInformation, WatsonLanguageCodesExtractor.INSTANCE);
        } else if (l_2.a(value, EventProperties.Companion.l())) {
            return eventEnricher.mapSourceByKey(key, watsonInformation, WatsonToneNamesExtractor.INSTANCE);
        } else if (value instanceof EventProperties) {
            // The nested map stays under the outer key: page holding EventProperties {title=News}
            // comes back as page mapped to {title=News}, and any markers inside are also replaced.
            return eventEnricher.enrichProperties((EventProperties) value, geoIspInformation, watsonInformation).v(it -> pairWithMap(key, (Map) it)).K();
        } else if (value instanceof List) {
            // Elements go through convertValue, which recurses only into EventProperties. A marker
            // placed directly in a list, or a list inside a list, is passed through as is.
            return r_2.fromIterable((List) value)
                    .flatMapSingle(it -> convertValue(eventEnricher, geoIspInformation, watsonInformation, it)).toList().v(it -> pairWithList(key, (List) it)).K();
        }

        return n_2.l(new v8.l_2(key, value));
    }

    /**
     * Converts one list element: an EventProperties becomes an enriched map, and any other element
     * is handed to A_2.u unchanged, so a list of strings keeps its strings.
     */
    private static E_2 convertValue(EventEnricher eventEnricher, n_2 geoIspInformation, n_2 watsonInformation, Object it) {
        l_2.f(eventEnricher, "this$0");
        l_2.f(geoIspInformation, "$geoIspInformation");
        l_2.f(watsonInformation, "$watsonInformation");
        l_2.f(it, "it");

        A_2 result;
        if (it instanceof EventProperties) {
            result = eventEnricher.enrichProperties((EventProperties) it, geoIspInformation, watsonInformation);
        } else {
            result = A_2.u(it);
            l_2.e(result, "{\n                      \u2026                        }");
        }

        return result;
    }

    private static v8.l_2 pairWithList(String key, List it) {
        l_2.f(key, "$key");
        l_2.f(it, "it");
        return new v8.l_2(key, it);
    }

    private static v8.l_2 pairWithMap(String key, Map it) {
        l_2.f(key, "$key");
        l_2.f(it, "it");
        return new v8.l_2(key, it);
    }

    /**
     * Runs mapper on what source emits, through source.i and mapToKeyedValue. The key is carried
     * along so that the extracted value lands under the property's original key.
     */
    public final n_2 mapSourceByKey(String key, n_2 source, J8.l_2 mapper) {
        n_2 maybe = source.i(value ->
                EventEnricher.mapToKeyedValue(mapper, key, value)
        );
        l_2.e(maybe, "source\n            .flat\u2026          )\n            }");
        return maybe;
    }

    // Emits the mapped value paired with its key, or completes empty when the mapper yields null.
    private static p_2 mapToKeyedValue(J8.l_2 mapper, String key, Object value) {
        l_2.f(mapper, "$mapper");
        l_2.f(key, "$key");
        x1.e_2 result = f_2.c(mapper.invoke(value));

        n_2 result2;
        if (result instanceof x1.d_2) {
            result2 = n_2.g();
        } else if (result instanceof h_2) {
            result2 = n_2.l(new v8.l_2(key, ((h_2) result).g()));
        } else {
            throw new k_2();
        }

        return result2;
    }

    /**
     * name labels the failure message, and timeoutMapper chooses which SdkConfiguration field
     * gives this source's timeout. The config read, the timeout check and the provider call all
     * sit in enrichFromConfig, which is passed to n_2.f as a lambda.
     */
    public final n_2 cachedConfigSource(String name, J8.a_2 source, J8.l_2 timeoutMapper) {
        n_2 result = n_2.f(() -> enrichFromConfig(this, timeoutMapper, source, name)).m().e();

        l_2.e(result, "defer {\n            conf\u2026te()\n            .cache()");
        return result;
    }

    /**
     * The callback's a() result is cast to E_2, so GeoIspSource and WatsonSource must hand back a
     * value of that type.
     */
    private static E_2 invokeSource(J8.a_2 source) {
        l_2.f(source, "$source");
        return (E_2) source.a();
    }

    /**
     * firstOrError takes only the first SdkConfiguration and fails with an error if the stream
     * ends empty. A configuration emitted later does not change a timeout already read here.
     */
    private static p_2 enrichFromConfig(EventEnricher eventEnricher, J8.l_2 timeoutMapper, J8.a_2 source, String name) {
        l_2.f(eventEnricher, "this$0");
        l_2.f(timeoutMapper, "$timeout");
        l_2.f(source, "$source");
        l_2.f(name, "$name");

        return eventEnricher.configProvider.getConfigStream().firstOrError()
                .v(o -> applyConfigMapper(timeoutMapper, (SdkConfiguration) o))
                .q(o -> enrichWithTimeout(eventEnricher, source, name, (Integer) o));
    }

    private static Integer applyConfigMapper(J8.l_2 tmp0, SdkConfiguration it) {
        l_2.f(tmp0, "$tmp0");
        return (Integer) tmp0.invoke(it);
    }

    /**
     * The timeout counts in seconds: a value of 5 reaches F as 5L with TimeUnit.SECONDS. Failures
     * go to NetworkErrorHandler.Companion.handleErrors with false, 1, null and an
     * UnableToEnrichMessage.
     */
    private static p_2 enrichWithTimeout(EventEnricher eventEnricher, J8.a_2 source, String name, Integer timeout) {
        l_2.f(eventEnricher, "this$0");
        l_2.f(source, "$source");
        l_2.f(name, "$name");
        l_2.f(timeout, "timeout");

        // Captures name, so the GeoIsp and Watson pipelines log failures under different source
        // names.
        final class UnableToEnrichMessage extends m_2 implements J8.a_2 {
            UnableToEnrichMessage() {
                super(0);
            }

            @Override
            public final String a() {
                return l_2.n("Unable to enrich from source ", name);
            }
        }

        // A negative timeout disables the source.
        n_2 result = timeout < 0 ? n_2.g() :
                A_2.g(() -> invokeSource(source)).e(
                        NetworkErrorHandler.Companion.handleErrors(eventEnricher.networkErrorHandler, false, new UnableToEnrichMessage(), 1, null)
                ).F((long) timeout, TimeUnit.SECONDS).K();

        return result;
    }
}
