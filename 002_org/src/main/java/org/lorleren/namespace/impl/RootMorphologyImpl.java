package org.lorleren.namespace.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.lorleren.namespace.RootMorphology;
import org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import org.lorleren.namespace.impl.runtime.UnmarshallableObject;
import org.lorleren.namespace.impl.runtime.UnmarshallingContext;
import org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler;
import org.lorleren.namespace.impl.runtime.ValidatableObject;
import org.lorleren.namespace.impl.runtime.XMLSerializable;
import org.lorleren.namespace.impl.runtime.XMLSerializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import uk.ac.ed.morphml_handler.Morphology;

/**
 * Adds the runtime interfaces to Morphology, so one object both holds the data and acts as the
 * element when it is read, written and validated.
 */
public class RootMorphologyImpl
    extends Morphology
    implements RootMorphology, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static java.lang.Class version = (org.lorleren.namespace.impl.JAXBVersion.class);
    /**
     * Shared by every instance. It is built on the first createRawValidator call and reused for
     * each later validator.
     */
    private static Grammar schemaFragment;
    /**
     * Looks up the RootMorphology interface once and caches it in rootMorphologyClass. There is no
     * locking, so concurrent first calls may each do the lookup before one result is kept.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        if (RootMorphologyImpl.rootMorphologyClass == null) {
            RootMorphologyImpl.rootMorphologyClass = RootMorphologyImpl.classForName("org.lorleren.namespace.RootMorphology");
        }
        return RootMorphologyImpl.rootMorphologyClass;
    }



    /**
     * This URI and the local name below must match the literals that serializeBody writes and the
     * Unmarshaller compares, so a change has to be made in all of these places.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "http://www.lorleren.org/namespace";
    }


    public String ____jaxb_ri____getLocalName() {
        return "RootMorphology";
    }


    /**
     * Each call returns a new handler in its start state, which fills this object rather than a
     * new one.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new RootMorphologyImpl.Unmarshaller(context);
    }


    /**
     * Writes the full element, delegating its contents to Morphology.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://www.lorleren.org/namespace", "RootMorphology");
        // The serializer needs namespace declarations closed before attributes, and attributes
        // closed before body content, so the super calls must run in this order.
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }


    /**
     * Left empty so that an enclosing element serializing this object's attributes adds nothing;
     * the inherited attributes are written inside this element's own start tag by serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }


    /**
     * Empty for the same reason as serializeAttributes: the namespace URIs are emitted by
     * serializeBody inside this element.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }


    public Class getPrimaryInterface() {
        return RootMorphologyImpl.PRIMARY_INTERFACE_CLASS();
    }


    /**
     * Builds a new validator on each call, but the grammar it wraps is deserialized only once.
     */
    public DocumentDeclaration createRawValidator() {
        if (RootMorphologyImpl.schemaFragment == null) {
            RootMorphologyImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(RootMorphologyImpl.schemaFragment);
    }

    /**
     * Cache filled by PRIMARY_INTERFACE_CLASS; null until the first lookup.
     */
    static Class rootMorphologyClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the message,
     * so callers need no throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Its states are 0 (waiting for the start tag), 1 (inside the tag, content not yet handed
     * off), 2 (content done, waiting for the end tag) and 3 (finished, every event goes back to
     * the parent handler).
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a handler begin at a given state instead of the one its public constructor sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing RootMorphologyImpl instance.
         */
        public Object owner() {
            return ((Object) RootMorphologyImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // Only the RootMorphology start tag is accepted here. Its attributes are
                    // pushed so the content handler can read them, and they are popped again when
                    // the end tag is matched in state 2.
                    if (("RootMorphology" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("features" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        // The child handler consumes this element. The value 2 is the state this
                        // handler resumes in once the child hands control back.
                        spawnHandlerFromEnterElement((((UnmarshallingEventHandler)(((MorphologyImpl) RootMorphologyImpl.this).new Unmarshaller(context)))), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("cells" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement((((UnmarshallingEventHandler)(((MorphologyImpl) RootMorphologyImpl.this).new Unmarshaller(context)))), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("points" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement((((UnmarshallingEventHandler)(((MorphologyImpl) RootMorphologyImpl.this).new Unmarshaller(context)))), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("volumeUnits" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement((((UnmarshallingEventHandler)(((MorphologyImpl) RootMorphologyImpl.this).new Unmarshaller(context)))), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("lengthUnits" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement((((UnmarshallingEventHandler)(((MorphologyImpl) RootMorphologyImpl.this).new Unmarshaller(context)))), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("header" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement((((UnmarshallingEventHandler)(((MorphologyImpl) RootMorphologyImpl.this).new Unmarshaller(context)))), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("properties" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement((((UnmarshallingEventHandler)(((MorphologyImpl) RootMorphologyImpl.this).new Unmarshaller(context)))), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement((((UnmarshallingEventHandler)(((MorphologyImpl) RootMorphologyImpl.this).new Unmarshaller(context)))), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    // Any other element is handed to the child handler too, so an unrecognised
                    // child element also leads to state 2 rather than being rejected here.
                    spawnHandlerFromEnterElement((((UnmarshallingEventHandler)(((MorphologyImpl) RootMorphologyImpl.this).new Unmarshaller(context)))), 2, ___uri, ___local, ___qname, __atts);
                    return ;
                case  3 :
                    // After the end tag, any further event belongs to the parent handler, which
                    // receives it unchanged.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            // Events in states with no case here go to the base class handling.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    // A closing tag in state 1 means the element had no content. It is still
                    // passed through the Morphology handler before this handler sees it again in
                    // state 2.
                    spawnHandlerFromLeaveElement((((UnmarshallingEventHandler)(((MorphologyImpl) RootMorphologyImpl.this).new Unmarshaller(context)))), 2, ___uri, ___local, ___qname);
                    return ;
                case  2 :
                    // Only the matching RootMorphology end tag completes the element. This pop
                    // pairs with the push done in state 0.
                    if (("RootMorphology" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    // An attribute event in state 1 also starts the Morphology handler, which
                    // reads the inherited attributes.
                    spawnHandlerFromEnterAttribute((((UnmarshallingEventHandler)(((MorphologyImpl) RootMorphologyImpl.this).new Unmarshaller(context)))), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    spawnHandlerFromLeaveAttribute((((UnmarshallingEventHandler)(((MorphologyImpl) RootMorphologyImpl.this).new Unmarshaller(context)))), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            // Text in states 0 and 2 matches no case and is dropped without a call. A
            // RuntimeException raised while handling the text, for example while converting a
            // value, is passed to handleUnexpectedTextException together with the text.
            try {
                switch (state) {
                    case  1 :
                        spawnHandlerFromText((((UnmarshallingEventHandler)(((MorphologyImpl) RootMorphologyImpl.this).new Unmarshaller(context)))), 2, value);
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
