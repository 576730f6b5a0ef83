/*
 * Stand-in for com.github.florent37's camerafragment library, which no registry here serves:
 * the camera's configuration, built with a Builder. This plain camera has no setting to use.
 */
package com.github.florent37.camerafragment.configuration;

public class Configuration {
    public static class Builder {
        public Builder setCamera(int camera) {
            return this;
        }

        public Configuration build() {
            return new Configuration();
        }
    }
}
