// Stand-in for the app's backend (not available): a refused call, answered as {"errorCode":code,"errorMsg":message}.
package stubs.server;

class ApiError extends RuntimeException {
    final int errorCode;

    ApiError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
