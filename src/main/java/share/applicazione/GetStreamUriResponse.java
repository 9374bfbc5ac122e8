/*
 * Pulls a stream address out of a SOAP XML reply. It parses the text with XMLParser, then goes
 * down four levels in turn: first the root child whose name contains "Body", then a child
 * containing "GetStreamUriResponse", then "MediaUri", then "Uri". The text of that last element is
 * stored in uri. Names are matched as substrings, so namespace prefixes such as "s:Body" or
 * "trt:MediaUri" still match. The other fields are set only through their setters.
 */
package share.applicazione;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetStreamUriResponse {
    private String uri;
    private boolean invalidAfterConnect;
    private boolean invalidAfterReboot;
    private String timeout;

    /**
     * Leaves every field at its default: null strings and false flags.
     */
    public GetStreamUriResponse() { 

    }

    //Tramite un parser, estraggo l'URI dello stream dalla risposta
    public GetStreamUriResponse(String xml) {
        XMLParser parser = new XMLParser();
        Document doc = parser.getDomElement(xml); // getting DOM element

        // The document's first child must be the root element, the SOAP envelope, since it is cast
        // to Element.
        NodeList list = doc.getChildNodes();
        Element root = (Element) list.item(0);

        list = root.getChildNodes();
        Node node;
        boolean trovato = false;

        for (int i = 0; i < list.getLength(); i++) {
            node = list.item(i);
            String body = node.getNodeName();
            int bodylen = body.length();
            String start = "Body";
            int startlen = start.length();

            trovato = false;
            // Searches by hand for the text anywhere in the node name, trying each offset from 0
            // to bodylen-startlen. For "s:Body" that is offsets 0 to 2, with a match at 2. A name
            // shorter than "Body" makes stop negative, so it is never tested.
            for (int x = 0, stop = (bodylen - startlen); x <= stop; x++) {
                if (body.regionMatches(x, start, 0, startlen)) {
                    System.out.println(body.substring(x, x + startlen));
                    trovato = true;
                    break;
                }
            }

            // On the first match, list becomes that node's children and the scan stops, so the
            // next loop searches one level deeper.
            if (trovato) {
                list = node.getChildNodes();
                break;
            } else {
                System.out.println("No match found.");
            }
        }
        //Senza Body non c'è nulla da analizzare
        if (!trovato) {
            list = null;
        }

        // If no child matches here, list keeps its previous value, so the next loop searches the
        // same level again for "MediaUri".
        for (int i = 0; i < list.getLength(); i++) {
            node = list.item(i);
            String body = node.getNodeName();

            int bodylen = body.length();
            String start = "GetStreamUriResponse";
            int startlen = start.length();

            trovato = false;
            for (int x = 0, stop = (bodylen - startlen); x <= stop; x++) {
                if (body.regionMatches(x, start, 0, startlen)) {
                    System.out.println(body.substring(x, x + startlen));

                    trovato = true;
                    break;
                }
            }
            if (trovato) {
                list = node.getChildNodes();
                break;
            } else {
                System.out.println("No match found.");
            }
        }

        for (int i = 0; i < list.getLength(); i++) {
            node = list.item(i);

            String body = node.getNodeName();
            int bodylen = body.length();
            // Same substring search, one level deeper, for the element holding the media address.
            String start = "MediaUri";
            int startlen = start.length();

            trovato = false;
            for (int x = 0, stop = (bodylen - startlen); x <= stop; x++) {
                if (body.regionMatches(x, start, 0, startlen)) {
                    System.out.println(body.substring(x, x + startlen));
                    trovato = true;
                    break;
                }
            }
            if (trovato) {
                list = node.getChildNodes();
                break;
            } else {
                System.out.println("No match found.");
            }
        }

        for (int i = 0; i < list.getLength(); i++) {
            node = list.item(i);

            String body = node.getNodeName();
            int bodylen = body.length();
            // Any name containing "Uri" matches, including "MediaUri" or "GetStreamUriResponse" if
            // one is still at this level, and the first match wins.
            String start = "Uri";
            int startlen = start.length();

            trovato = false;
            for (int x = 0, stop = (bodylen - startlen); x <= stop; x++) {
                if (body.regionMatches(x, start, 0, startlen)) {
                    System.out.println(body.substring(x, x + startlen));
                    trovato = true;
                    break;
                }
            }
            if (trovato) {
                list = node.getChildNodes();
                // The element's first child is expected to be its text node, and that node's value
                // is the stream address; uri stays null when no name matches.
                node = list.item(0);
                uri = node.getNodeValue();
                break;
            } else {
                System.out.println("No match found.");
            }
        }
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isInvalidAfterConnect() {
        return invalidAfterConnect;
    }

    public void setInvalidAfterConnect(boolean invalidAfterConnect) {
        this.invalidAfterConnect = invalidAfterConnect;
    }

    public boolean isInvalidAfterReboot() {
        return invalidAfterReboot;
    }

    public void setInvalidAfterReboot(boolean invalidAfterReboot) {
        this.invalidAfterReboot = invalidAfterReboot;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }
}
