// Small working replacement for ksoap2 (served by no registry here): SOAP 1.1 over HTTP.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
