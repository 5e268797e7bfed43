/*
 * Stands in for the ad host's DCloudAOLManager (the aggregator that loads ad adapters); only
 * its PrivacyConfig is used here: what the app lets the ad SDKs use, as the app set it.
 */
package io.dcloud.openapi.core;

public class DCloudAOLManager {

    public static class PrivacyConfig {
        private boolean adult = true;
        private boolean canUseSensor = true;
        private boolean canUseLocation = true;
        private boolean canGetInstallAppList = true;
        private boolean canUseSimOperator = true;
        private boolean canGetOAID = true;
        private boolean canUseStorage = true;
        private boolean canGetAndroidId = true;

        public boolean isAdult() {
            return adult;
        }

        public void setAdult(boolean adult) {
            this.adult = adult;
        }

        public boolean isCanUseSensor() {
            return canUseSensor;
        }

        public void setCanUseSensor(boolean canUseSensor) {
            this.canUseSensor = canUseSensor;
        }

        public boolean isCanUseLocation() {
            return canUseLocation;
        }

        public void setCanUseLocation(boolean canUseLocation) {
            this.canUseLocation = canUseLocation;
        }

        public boolean isCanGetInstallAppList() {
            return canGetInstallAppList;
        }

        public void setCanGetInstallAppList(boolean canGetInstallAppList) {
            this.canGetInstallAppList = canGetInstallAppList;
        }

        public boolean isCanUseSimOperator() {
            return canUseSimOperator;
        }

        public void setCanUseSimOperator(boolean canUseSimOperator) {
            this.canUseSimOperator = canUseSimOperator;
        }

        public boolean isCanGetOAID() {
            return canGetOAID;
        }

        public void setCanGetOAID(boolean canGetOAID) {
            this.canGetOAID = canGetOAID;
        }

        public boolean isCanUseStorage() {
            return canUseStorage;
        }

        public void setCanUseStorage(boolean canUseStorage) {
            this.canUseStorage = canUseStorage;
        }

        public boolean isCanGetAndroidId() {
            return canGetAndroidId;
        }

        public void setCanGetAndroidId(boolean canGetAndroidId) {
            this.canGetAndroidId = canGetAndroidId;
        }
    }
}
