package com.belmenex.easylove.api.request;

import com.belmenex.easylove.net.ResultCode;
import com.belmenex.easylove.model.Model;

/**
 * Base response class. All response classes extend this class.
 * status: result code of the call
 * message: error description if it fails.
 */
public abstract class BaseResponse implements Model {
	protected ResultCode status;
	protected String message;

	/**
	 * Returns false when status was never set, so a response without a status counts as failed.
	 */
	public boolean isOk() {
		return ResultCode.Ok == status;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setStatus(ResultCode status) {
		this.status = status;
	}
}
