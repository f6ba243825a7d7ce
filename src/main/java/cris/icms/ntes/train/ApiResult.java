/*
 * Carries either a fetched value or the exception raised while producing it; callers check
 * getError first.
 */
package cris.icms.ntes.train;

public class ApiResult<T> {

	public Exception error;
	public T value;

	public ApiResult(Exception e) {
		error = e;
	}

	public ApiResult(T value) {
		this.value = value;
	}

	public Exception getError() {
		return error;
	}

}
