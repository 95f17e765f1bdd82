// Stand-in for the Facebook SDK's GraphResponse: the body of a Graph answer.
package com.facebook;

public class GraphResponse {
    private final String raw;

    GraphResponse(String raw) {
        this.raw = raw;
    }

    public String getRawResponse() {
        return raw;
    }
}
