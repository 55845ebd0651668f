// Small working replacement for ksoap2 (served by no registry here): SOAP 1.1 over HTTP.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
