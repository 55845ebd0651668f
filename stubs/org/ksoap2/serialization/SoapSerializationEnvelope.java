// Small working replacement for ksoap2 (served by no registry here): SOAP 1.1 over HTTP.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Writes the request in the form that .NET services read, and reads the reply's result. */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    private SoapObject bodyOut;
    private Object response;

    /**
     * The version is ignored and the SOAP 1.1 envelope namespace is always written, unlike ksoap2,
     * whose envelope namespaces follow the version.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    public Object getResponse() {
        return response;
    }

    public String toXml() {
        StringBuilder xml = new StringBuilder("<v:Envelope xmlns:v=\"" + ENV + "\"><v:Body><" + bodyOut.name
                + " xmlns=\"" + bodyOut.namespace + "\">");
        for (Map.Entry<String, Object> property : bodyOut.properties.entrySet()) {
            String value = String.valueOf(property.getValue()).replace("&", "&amp;").replace("<", "&lt;");
            xml.append("<" + property.getKey() + ">" + value + "</" + property.getKey() + ">");
        }
        return xml.append("</").append(bodyOut.name).append("></v:Body></v:Envelope>").toString();
    }

    /** A fault throws; otherwise the response is the text of the result element. */
    public void parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element reply = firstElement(factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0));
        if ("Fault".equals(reply.getLocalName())) {
            // Throws a plain IOException, where ksoap2 throws its SoapFault type.
            throw new IOException("SoapFault: " + reply.getElementsByTagName("faultstring").item(0).getTextContent());
        }
        response = new SoapPrimitive(firstElement(reply).getTextContent());
    }

    private static Element firstElement(Node parent) {
        Node child = parent.getFirstChild();
        while (!(child instanceof Element)) {
            child = child.getNextSibling();
        }
        return (Element) child;
    }
}
