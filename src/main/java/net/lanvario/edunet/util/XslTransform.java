package net.lanvario.edunet.util;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TemplatesHandler;
import javax.xml.transform.sax.TransformerHandler;

import org.apache.xalan.serialize.Serializer;
import org.apache.xalan.serialize.SerializerFactory;
import org.apache.xalan.templates.OutputProperties;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/*
 *	XSL translator
 */
public class XslTransform extends Thread {

    /*
     *	Resolve external entities and DTDs of the xml input to empty content.
     */
    private static final EntityResolver EMPTY_ENTITY_RESOLVER = new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };

    static XslTransform converter = null;
    TransformerFactory tFactory;
    boolean status = false;

    /*
     *	Create the factory in a background thread.
     */
    private XslTransform() {
        // The factory is built on this thread; callers wait for it in transform.
        start();
    }

    /*
     *	Singleton
     */
    public static XslTransform getInstance() {
        if(converter == null) {
            converter = new XslTransform();
        }
        return converter;
    }

    public void run() {
        tFactory = TransformerFactory.newInstance();
        status = true;
    }

    /*
     *	Block until the factory has been created.
     */
    private void waitForInitialization() {
        // Polls every 100 ms until run() has set status; status is not volatile, so the visibility
        // of the change is not guaranteed.
        while(!status) {
            try {
                Thread.sleep(100);
            } catch(Exception e) {}
        }
    }

    /*
     *	Transform xml according to xsl stylesheet.
     */
    public String transform(String xml, String xslFile) throws Exception {

        if(tFactory != null) {
            // A factory that already exists is replaced by a new one on each call.
            tFactory = TransformerFactory.newInstance();
        }

        waitForInitialization();

        // Check for SAX input and output of the TransformerFactory
        if(!tFactory.getFeature(SAXSource.FEATURE) || !tFactory.getFeature(SAXResult.FEATURE)) {
            throw new Exception("The TransformerFactory does not support SAX input and SAX output");
        }

        // Cast the TransformerFactory to SAXTransformerFactory
        SAXTransformerFactory stf = (SAXTransformerFactory) tFactory;

        // Create a TemplatesHandler to parse the stylesheet
        TemplatesHandler templatesHandler = stf.newTemplatesHandler();

        // Create an XMLReader to read the stylesheet and then the xml stream
        XMLReader reader = XMLReaderFactory.createXMLReader();

        // Set the ContentHandler to the stylesheet handler
        reader.setContentHandler(templatesHandler);

        // The same reader first parses the stylesheet into templates, then its content handler is
        // switched to parse the xml input.
        reader.parse(xslFile);

        // Create a TransformerHandler for the stylesheet
        TransformerHandler serializer = stf.newTransformerHandler(templatesHandler.getTemplates());

        // Use the TransformerHandler to serialize the output
        reader.setContentHandler(serializer);

        // Set the TransformerHandler as LexicalHandler (to handle xml comments etc.)
        reader.setProperty("http://xml.org/sax/properties/lexical-handler", serializer);

        // Configured to send to the output stream
        ByteArrayOutputStream postHandleBuffer = new ByteArrayOutputStream();
        // Output goes to a buffer through a serializer using the default xml output properties,
        // not the stylesheet's output settings.
        Serializer xlaSerializer = SerializerFactory.getSerializer(OutputProperties.getDefaultMethodProperties("xml"));
        xlaSerializer.setOutputStream(postHandleBuffer);
        serializer.setResult(new SAXResult(xlaSerializer.asContentHandler()));

        // Transform the xml string
        reader.setEntityResolver(EMPTY_ENTITY_RESOLVER);
        reader.parse(new InputSource(new StringReader(xml)));

        // The bytes are decoded with the platform default charset.
        return postHandleBuffer.toString();
    }
}
