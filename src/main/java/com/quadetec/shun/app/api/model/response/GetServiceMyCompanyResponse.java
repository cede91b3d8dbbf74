/*
 * Declares no fields or methods, so it carries no data itself.
 */
package com.quadetec.shun.app.api.model.response;

public class GetServiceMyCompanyResponse {
}
