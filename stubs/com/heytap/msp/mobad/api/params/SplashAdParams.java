// Stand-in for the ad SDK's splash parameters.
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {

    private long mFetchTimeout;
    private String mTitle;
    private String mDesc;

    @Override
    public String toString() {
        return "fetchTimeout=" + mFetchTimeout + " title=" + mTitle + " desc=" + mDesc;
    }

    public static class Builder {
        private final SplashAdParams mParams = new SplashAdParams();

        public Builder setFetchTimeout(long fetchTimeout) {
            mParams.mFetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setTitle(String title) {
            mParams.mTitle = title;
            return this;
        }

        public Builder setDesc(String desc) {
            mParams.mDesc = desc;
            return this;
        }

        public SplashAdParams build() {
            return mParams;
        }
    }
}
