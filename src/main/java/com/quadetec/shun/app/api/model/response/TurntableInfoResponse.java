/*
 * Adds nothing to BaseResponse except fixing its type parameter to Integer.
 */
package com.quadetec.shun.app.api.model.response;

public class TurntableInfoResponse extends BaseResponse<Integer> {


}
