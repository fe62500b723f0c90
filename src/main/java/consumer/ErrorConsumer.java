/*
 * A single-method interface, so Java or Kotlin can supply it as a lambda.
 */
package consumer;

/**
 * Receives one value, as KWebView hands its loaded page URL to the listener that DeWatermark1Activity
 * sets (DeWatermarkPathConsumer).
 */
public interface ErrorConsumer {
    void accept(Object obj);
}
