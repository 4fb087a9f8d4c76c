package com.valvirex.android.rest.model.delete;

/**
 * The checks made before an account may be deleted. Each passes or not; the account can be
 * deleted only when all pass. The fields are read directly, as the server's JSON names them.
 */
public class DeleteCheckResponse {

    /**
     * No device is bound to the account any more.
     */
    public BindNemo bindNemo;
    /**
     * The account is in no enterprise any more.
     */
    public InEnterprise inEnterprise;

    public static class BindNemo {
        private boolean passed;

        public boolean isPassed() {
            return passed;
        }
    }

    public static class InEnterprise {
        private boolean passed;

        public boolean isPassed() {
            return passed;
        }
    }
}
