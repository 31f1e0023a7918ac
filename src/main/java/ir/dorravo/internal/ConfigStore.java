package ir.dorravo.internal;

import base.Pair;
import common.TimeValue;
import logging.LoggerHolder;
import app.network.ApiServiceProvider;
import kotlin.jvm.internal.Intrinsics;
import strings.RegexUtils;
import tasks.TaskScheduler;
import text.HashUtil;
import time.TimeValues;

/**
 * Reads SDK configuration values that are kept in the local storage.
 */
public final class ConfigStore {


    public final TaskScheduler taskScheduler;
    public final ApiServiceProvider networkCourier;
    public final StorageValue configStore;

    public ConfigStore(TaskScheduler taskScheduler, ApiServiceProvider networkCourier,
        MoshiHolder moshi, Storage storage) {
        Intrinsics.checkNotNullParameter(taskScheduler, "taskScheduler");
        Intrinsics.checkNotNullParameter(networkCourier, "networkCourier");
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.taskScheduler = taskScheduler;
        this.networkCourier = networkCourier;
        // All values live under "sdk-config" as strings and are parsed on every read.
        this.configStore = Storage.storedMap(storage, "sdk-config", String.class);
    }


    /**
     * Tries to obtain a string in the config store and then convert it to a boolean instance
     *
     * @param key The key whose associated boolean value is to be returned
     * @param defaultValue The default boolean value
     *
     * @return The value of this key as a boolean instance, or  defaultValue if the key could not be found or does not have
     *         a boolean value
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        String stored = (String) configStore.get(key);
        String text = (stored == null) ? "" : stored;
        // A missing key and an empty string both end up as null here, so both return the default.
        String value = (text.length() == 0) ? null : text;

        if (value == null) {
            return defaultValue;
        } else {
            // Only "true" or "false" in any letter case are accepted, for example "TRUE" gives
            // true. Values like "yes" or "1" are logged and the default is returned.
            if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
                return Boolean.parseBoolean(value);
            }
            logInvalidValue(key, value, "boolean");
            return defaultValue;
        }
    }

    /**
     * Returns the default when the key is missing or empty, or when the value does not parse as a
     * number.
     */
    public final TimeValue getLong(String key, TimeValue defaultValue) {
        String stored = (String) configStore.get(key);
        String text = (stored == null) ? "" : stored;
        String value = (text.length() == 0) ? null : text;

        if (value == null) {
            return defaultValue;
        } else {
            Number number = RegexUtils.toNumber(value);
            if (number == null) {
                logInvalidValue(key, value, "long");
                return defaultValue;
            }
            // longValue drops any fraction, so a parsed 2.7 would become 2.
            return TimeValues.of(number.longValue());
        }
    }


    /**
     * Logs both the key and the rejected value so a bad entry can be found.
     */
    public static void logInvalidValue(String key, String value, String type) {
        LoggerHolder.logger.logWithParams("Config", HashUtil.concat("There was an invalid ", type, " value in the config store"), new Pair("key", key),
            new Pair("value", value));
    }

}
