/*
 * Defines a content type that carries nothing: its serialization methods write nothing, and its
 * unmarshaller returns every event to its parent. WarpDataImpl extends this class: it calls these
 * serialization methods through `super` and runs this Unmarshaller on its own instance to read the
 * body of `warp_data`. Validation follows the same lazy pattern as the subclass, but with a
 * separate cached grammar.
 */
package org.lorleren.namespace.impl;

import org.lorleren.namespace.WarpDataStructure;

/**
 * JAXB implementation-fragment class for the <code>WarpDataStructure</code> type.
 * 
 */
public class WarpDataStructureImpl implements WarpDataStructure, com.sun.xml.bind.JAXBObject, org.lorleren.namespace.impl.runtime.UnmarshallableObject, org.lorleren.namespace.impl.runtime.XMLSerializable, org.lorleren.namespace.impl.runtime.ValidatableObject
{

    public final static Class version = (org.lorleren.namespace.impl.JAXBVersion.class);

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (WarpDataStructure.class);
    }

    /**
     * The returned handler works on this instance.
     */
    public org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler createUnmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
        return new WarpDataStructureImpl.Unmarshaller(context);
    }

    /**
     * Empty, so an element serialized through this type has no content; WarpDataImpl's output
     * inherits that.
     */
    public void serializeBody(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {

    }

    public void serializeAttributes(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {

    }

    public void serializeURIs(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {

    }

    public Class getPrimaryInterface() {
        return (WarpDataStructure.class);
    }

    /**
     * Being private and static, this field belongs to this class alone and is separate from the
     * field of the same name in WarpDataImpl.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * The grammar is deserialized on the first call and reused afterwards. Each call wraps it in a
     * new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Has one meaningful state, 0, where each event type is handed straight back to the parent. A
     * spawning handler therefore regains control on the very first event, resuming in the state it
     * chose. In WarpDataImpl's use, that is state 2.
     */
    public class Unmarshaller
        extends org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
            super(context, "-");
        }

        /**
         * Sets the state directly after normal construction, so a caller may start this handler
         * beyond state 0.
         */
        protected Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the outer instance. When WarpDataImpl spawns this handler, that instance is the
         * same WarpDataImpl object.
         */
        public Object owner() {
            return WarpDataStructureImpl.this;
        }

        /**
         * State 0 returns the event to the parent; any other state goes to the superclass
         * handling.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int ___state = Unmarshaller.this.state;
            if (___state == 0) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int ___state = Unmarshaller.this.state;
            if (___state == 0) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int ___state = Unmarshaller.this.state;
            if (___state == 0) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int ___state = Unmarshaller.this.state;
            if (___state == 0) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Runtime exceptions go to handleUnexpectedTextException. Text in any state other than 0
         * is dropped without action.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                int ___state = Unmarshaller.this.state;
                if (___state == 0) {
                    revertToParentFromText(value);
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
