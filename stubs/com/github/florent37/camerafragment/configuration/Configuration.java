/*
 * Stand-in for com.github.florent37's camerafragment library, which no registry here serves:
 * the camera's configuration, built with a Builder.
 */
package com.github.florent37.camerafragment.configuration;

public class Configuration {
    private int camera;

    public static class Builder {
        private final Configuration configuration = new Configuration();

        public Builder setCamera(int camera) {
            configuration.camera = camera;
            return this;
        }

        public Configuration build() {
            return configuration;
        }
    }
}
