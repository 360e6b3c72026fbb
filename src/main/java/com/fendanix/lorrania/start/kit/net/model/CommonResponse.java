/*
 * Generic serializable envelope carrying a numeric code, a message and a typed body.
 */
package com.fendanix.lorrania.start.kit.net.model;

import java.io.Serializable;

public class CommonResponse<T> implements Serializable {

	private static final long serialVersionUID = 5213230387175987834L;

	public int code;

	public String message;

	public T body;
}
