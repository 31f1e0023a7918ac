package io.flutter.plugins;

import alarm.scheduler.AlarmPlugin;

import base.FlutterEngine;

import flutter.sound.plugin.FlutterSoundPlugin;

/** The app's plug-in registrant, as Flutter generates it: attaches each plug-in to the engine. */
public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.addPlugin(new AlarmPlugin());
        flutterEngine.addPlugin(new FlutterSoundPlugin());
    }
}
