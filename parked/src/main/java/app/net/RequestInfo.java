/*
 * Holds a URL and a parameter string that never change after construction; toString puts both
 * values in quotes.
 */
package app.net;

public final class RequestInfo {

    public final String url;
    public final String parameter;

    public RequestInfo(String url, String parameter) {
        this.url = url;
        this.parameter = parameter;
    }

    /**
     * The parameter is read once from param, which must not be null.
     */
    public RequestInfo(String url, RequestSource param) {
        this.url = url;
        this.parameter = param.parameter();
    }

    @Override
    public final String toString() {
        return "RequestInfo{" + "url='" + url + '\'' + ", parameter='" + parameter + '\'' + '}';
    }
}
