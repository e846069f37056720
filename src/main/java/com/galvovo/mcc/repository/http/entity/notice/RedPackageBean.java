/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.galvovo.mcc.repository.http.entity.notice;

public class RedPackageBean {
}
