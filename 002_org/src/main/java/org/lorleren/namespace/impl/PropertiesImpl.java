package org.lorleren.namespace.impl;

import com.sun.xml.bind.JAXBObject;

import org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import org.lorleren.namespace.impl.runtime.UnmarshallableObject;
import org.lorleren.namespace.impl.runtime.UnmarshallingContext;
import org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler;
import org.lorleren.namespace.impl.runtime.ValidatableObject;
import org.lorleren.namespace.impl.runtime.XMLSerializable;
import org.lorleren.namespace.impl.runtime.XMLSerializer;

public class PropertiesImpl implements org.lorleren.namespace.Properties, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Stays null until _getProperty is first called, so code that reads the field directly must
     * treat null as an empty list.
     */
    protected com.sun.xml.bind.util.ListImpl _Property;
    public final static java.lang.Class version = (org.lorleren.namespace.impl.JAXBVersion.class);

    /**
     * Creates the backing list lazily, so getProperty and the unmarshaller never see null and
     * share one list per instance.
     */
    protected com.sun.xml.bind.util.ListImpl _getProperty() {
        if (_Property == null) {
            _Property = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _Property;
    }

    public java.util.List getProperty() {
        return this._getProperty();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PropertiesImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        // Reads the field rather than calling _getProperty, so serializing an untouched object
        // does not allocate a list; null counts as zero entries and the loop body never runs.
        int len = (this._Property == null)?0 :this._Property.size();
        while (idx!= len) {
            context.startElement("http://www.lorleren.org/namespace", "property");
            // idx_1 and idx_2 are throwaway copies, so the URI and attribute passes read the same
            // entry without moving idx forward.
            int idx_1 = idx;
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) this._Property.get(idx_1 ++)), "Property");
            context.endNamespaceDecls();
            int idx_2 = idx;
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) this._Property.get(idx_2 ++)), "Property");
            context.endAttributes();
            // Only this call advances idx, so each entry is visited exactly once per loop pass;
            // with two entries, pass one reads get(0) three times and leaves idx at 1, and pass
            // two reads get(1) and stops at 2.
            context.childAsBody(((com.sun.xml.bind.JAXBObject) this._Property.get(idx ++)), "Property");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int len = (this._Property == null)?0 :this._Property.size();
        for (int i = 0; (i!= len); i ++) {
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int len = (this._Property == null)?0 :this._Property.size();
        for (int i = 0; (i!= len); i ++) {
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return (org.lorleren.namespace.Properties.class);
    }

    /**
     * The parsed grammar is cached in the static field on the first call and shared by all
     * instances; each call then wraps it in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (org.lorleren.namespace.Properties.class);
    }

    // Each <property> element is unmarshalled into a PropertyImpl child.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets the runtime resume this handler at a given state instead of the initial state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing PropertiesImpl, the object this handler fills.
         */
        public java.lang.Object owner() {
            return PropertiesImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            while (true)
            {
                // States: 0 is before the first property, 1 is inside an open property element, 2
                // is after a child has consumed the content, 3 is between property elements. Names
                // are compared with ==, which matches only when the passed strings are the same
                // instances as these literals, such as interned strings.
                switch (state) {
                    case  0:
                        if ((("property" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        // Anything other than a property start in state 0 moves to state 3 and
                        // re-dispatches, where it is handed back to the parent.
                        state = 3;
                        continue;
                    case  1:
                        if ((("value" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            PropertiesImpl.this._getProperty().add(((PropertyImpl) spawnChildFromEnterElement((PropertyImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if ((("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            PropertiesImpl.this._getProperty().add(((PropertyImpl) spawnChildFromEnterElement((PropertyImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Whether or not the element is value or name, a PropertyImpl child takes
                        // over from here; the child ends in state 2 when it returns control.
                        PropertiesImpl.this._getProperty().add(((PropertyImpl) spawnChildFromEnterElement((PropertyImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    case  3:
                        // A further property start reopens state 1, so any number of consecutive
                        // property elements each add one entry to the list.
                        if ((("property" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true)
            {
                switch (state) {
                    case  0:
                        state = 3;
                        continue;
                    case  1:
                        // Leaving the property element right after opening it still creates a
                        // child, so an empty property element yields one entry.
                        PropertiesImpl.this._getProperty().add(((PropertyImpl) spawnChildFromLeaveElement((PropertyImpl.class), 2, ___uri, ___local, ___qname)));
                        return ;
                    case  2:
                        // Closing the property element pops the attributes pushed when it was
                        // entered, keeping the context's attribute stack balanced.
                        if ((("property" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        // Any other end tag in state 2 falls through to the superclass handler
                        // below.
                        break;
                    case  3:
                        // An end tag in state 3 belongs to the parent, so control goes back to it.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true)
            {
                switch (state) {
                    case  0:
                        state = 3;
                        continue;
                    case  1:
                        // An attribute event inside an open property is passed to a new child,
                        // which adds one entry, just like an element event.
                        PropertiesImpl.this._getProperty().add(((PropertyImpl) spawnChildFromEnterAttribute((PropertyImpl.class), 2, ___uri, ___local, ___qname)));
                        return ;
                    case  3:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true)
            {
                switch (state) {
                    case  0:
                        state = 3;
                        continue;
                    case  1:
                        // Matches enterAttribute: in state 1 the event goes to a new child, in
                        // state 3 back to the parent.
                        PropertiesImpl.this._getProperty().add(((PropertyImpl) spawnChildFromLeaveAttribute((PropertyImpl.class), 2, ___uri, ___local, ___qname)));
                        return ;
                    case  3:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                while (true)
                {
                    switch (state) {
                        case  0:
                            state = 3;
                            continue;
                        case  1:
                            PropertiesImpl.this._getProperty().add(((PropertyImpl) spawnChildFromText((PropertyImpl.class), 2, value)));
                            return ;
                        case  3:
                            revertToParentFromText(value);
                            return ;
                        // Text in state 2 is ignored without error.
                        default:
                            return ;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException thrown while handling the text, for example by a child
                // converting it, is passed to the runtime's unexpected-text handler instead of
                // escaping.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
