/*
 * Holds the host, directory, access key id, policy and signature that Uploading puts into its
 * multipart form when it posts a file to the host.
 */
package com.quadetec.shun.app.api.model.response;

public class OSSPolicyResponse {

    private String host;
    private String dir;
    private String accessKeyId;
    private String policy;
    private String signature;

    public String getHost() {
        return host;
    }

    public String getDir() {
        return dir;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }
}
