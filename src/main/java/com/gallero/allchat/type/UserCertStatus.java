/*
 * Pairs each certification status code from 0 to 3 with a _VALUE string of Chinese display text
 * for not submitted, certified, under review and rejected.
 */
package com.gallero.allchat.type;

public class UserCertStatus {
    public static final int STATUS_UN_COMMIT = 0;
    public static final String STATUS_UN_COMMIT_VAULE = "去认证";

    public static final int STATUS_CERT_OK = 1;
    public static final String STATUS_CERT_OK_VALUE = "已认证";

    public static final int STATUS_UN_VERIFY = 2;
    public static final String STATUS_UN_VERIFY_VALUE = "审核中";

    public static final int STATUS_UN_PASS = 3;
    public static final String STATUS_UN_PASS_VALUE = "审核不通过";
    private UserCertStatus(){}
}
