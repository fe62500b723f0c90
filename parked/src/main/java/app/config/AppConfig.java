/*
 * Abstract serializable base exposing a zero flag; its static initializer also reads ENV.ONLINE
 * and constructs an AtomicBoolean.
 */
package app.config;

import anet.channel.entity.ENV;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AppConfig implements Serializable {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        ENV env = ENV.ONLINE;
        new AtomicBoolean(false);
    }

}
