/*
 * Maps the namespaced `warp_data` element onto an object whose content type is
 * WarpDataStructureImpl. serializeBody writes the element's own start and end tags and fills the
 * middle from the superclass's serialization methods. The inner Unmarshaller is a four-state
 * machine. State 0 waits for the `warp_data` start tag. State 1 hands content events to a
 * superclass handler working on this same object, which resumes this one in state 2. State 2 waits
 * for the matching end tag, and state 3 gives later events back to the parent handler.
 * createRawValidator builds validators over one grammar, deserialized once and then shared.
 */
package org.lorleren.namespace.impl;

import org.lorleren.namespace.WarpData;

/**
 * JAXB implementation-fragment class for the <code>warp_data</code> top-level schema component.
 * 
 */
public class WarpDataImpl
    extends  WarpDataStructureImpl
    implements WarpData, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, org.lorleren.namespace.impl.runtime.UnmarshallableObject, org.lorleren.namespace.impl.runtime.XMLSerializable, org.lorleren.namespace.impl.runtime.ValidatableObject
{

    public final static Class version = (org.lorleren.namespace.impl.JAXBVersion.class);

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (WarpData.class);
    }

    /**
     * The handler is bound to this instance, so whatever it reads lands in this object rather than
     * a new one.
     */
    public org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler createUnmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
        return new WarpDataImpl.Unmarshaller(context);
    }

    /**
     * The order is fixed: start tag, namespace declarations, attributes, then content and the end
     * tag, each phase closed before the next opens. Because the superclass versions shown are all
     * empty, the result is an empty `warp_data` element.
     */
    public void serializeBody(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("http://www.lorleren.org/namespace", "warp_data");
        // Calling `super` here skips this class's empty overrides of serializeURIs and
        // serializeAttributes, so only the content type's declarations and attributes are written.
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Empty because this element's attributes are already written inside serializeBody; a caller
     * serializing this object as a child adds nothing extra here.
     */
    public void serializeAttributes(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {

    }

    public void serializeURIs(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {

    }

    public Class getPrimaryInterface() {
        return (WarpData.class);
    }

    /**
     * The namespace and local name returned here match the literals tested in enterElement and
     * leaveElement.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return ("http://www.lorleren.org/namespace");
    }

    public String ____jaxb_ri____getLocalName() {
        return ("warp_data");
    }

    /**
     * Static, so every WarpDataImpl instance shares the grammar once it has been built.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * The first call deserializes and caches the grammar. Every call returns a new
     * REDocumentDeclaration over that cached grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    public class Unmarshaller
        extends org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume this handler at a given state instead of state 0.
         */
        protected Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return WarpDataImpl.this;
        }

        /**
         * For example, `<warp_data>` arriving in state 0 moves to state 1. Any start tag in state
         * 1 goes to the content handler, and in state 3 it goes back to the parent. Other cases
         * fall to the superclass.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int ___state = Unmarshaller.this.state;
            if (___state == 0) {
                if (("warp_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                    // These attributes stay pushed while the content is read and are popped only
                    // when the matching end tag arrives in state 2.
                    Unmarshaller.this.context.pushAttributes(__atts, false);
                    Unmarshaller.this.state = 1;
                    return ;
                }
            }
            if (___state == 1) {
                // The cast plus inner-class creation builds the superclass's handler on this same
                // instance, so content fills this object. The 2 is the state this handler resumes
                // in when that child returns.
                Unmarshaller.this.spawnHandlerFromEnterElement((((WarpDataStructureImpl) WarpDataImpl.this).new Unmarshaller(Unmarshaller.this.context)), 2, ___uri, ___local, ___qname, __atts);
                return ;
            }
            if (___state == 3) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * For `<warp_data/>`, the end tag arrives in state 1. It is passed to a spawned content
         * handler, which in its state 0 hands the event back. This handler, now in state 2, then
         * matches the tag, pops the attributes and moves to state 3.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int ___state = Unmarshaller.this.state;
            if (___state == 1) {
                Unmarshaller.this.spawnHandlerFromLeaveElement((((WarpDataStructureImpl) WarpDataImpl.this).new Unmarshaller(Unmarshaller.this.context)), 2, ___uri, ___local, ___qname);
                return ;
            }
            if (___state == 2) {
                if (("warp_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                    Unmarshaller.this.context.popAttributes();
                    Unmarshaller.this.state = 3;
                    return ;
                }
            }
            if (___state == 3) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int ___state = Unmarshaller.this.state;
            if (___state == 1) {
                Unmarshaller.this.spawnHandlerFromEnterAttribute((((WarpDataStructureImpl) WarpDataImpl.this).new Unmarshaller(Unmarshaller.this.context)), 2, ___uri, ___local, ___qname);
                return ;
            }
            if (___state == 3) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int ___state = Unmarshaller.this.state;
            if (___state == 1) {
                Unmarshaller.this.spawnHandlerFromLeaveAttribute((((WarpDataStructureImpl) WarpDataImpl.this).new Unmarshaller(Unmarshaller.this.context)), 2, ___uri, ___local, ___qname);
                return ;
            }
            if (___state == 3) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * A RuntimeException raised while handling text is routed to
         * handleUnexpectedTextException. Text in state 0 or 2 falls through without any action.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                int ___state = Unmarshaller.this.state;
                if (___state == 1) {
                    Unmarshaller.this.spawnHandlerFromText((((WarpDataStructureImpl) WarpDataImpl.this).new Unmarshaller(Unmarshaller.this.context)), 2, value);
                    return ;
                }
                if (___state == 3) {
                    revertToParentFromText(value);
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
