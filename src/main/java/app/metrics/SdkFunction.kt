package app.metrics

/**
 * An SDK function whose call duration is measured; [functionName] labels its metric.
 */
interface SdkFunction {
    fun functionName(): String
}
