/*
 * Stand-in for ksoap2-android's SoapSerializationEnvelope: writes the SoapObject's properties as
 * child elements (in its namespace when dotNet is set) and reads the answer's result text or fault.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        String ns = dotNet ? request.namespace : "";
        writer.setPrefix("", request.namespace);
        writer.startTag(request.namespace, request.name);
        for (String[] property : request.properties) {
            writer.startTag(ns, property[0]).text(property[1]).endTag(ns, property[0]);
        }
        writer.endTag(request.namespace, request.name);
    }

    /** Reads the Body of an answer: the text of the first element inside the method's response, or a fault. */
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 0;
        int bodyDepth = -1;
        String fault = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                depth++;
                if (bodyDepth < 0 && "Body".equals(parser.getName())) {
                    bodyDepth = depth;
                } else if (bodyDepth > 0 && depth == bodyDepth + 1 && "Fault".equals(parser.getName())) {
                    fault = "";
                } else if (fault != null && "faultstring".equals(parser.getName())) {
                    fault = parser.nextText();
                    depth--;
                } else if (fault == null && bodyDepth > 0 && depth == bodyDepth + 2) {
                    bodyIn = new SoapPrimitive(parser.nextText());
                    return;
                }
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            }
        }
        // On a fault this stub keeps a plain IOException with the faultstring in its message,
        // which getResponse throws; ksoap2 keeps and throws a SoapFault, an IOException subclass
        // with its own fault fields.
        bodyIn = new IOException("SOAP fault: " + fault);
    }

    public Object getResponse() throws IOException {
        if (bodyIn instanceof IOException) {
            throw (IOException) bodyIn;
        }
        return bodyIn;
    }
}
