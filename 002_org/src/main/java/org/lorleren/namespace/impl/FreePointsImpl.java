/*
 * Binds an XML type whose content is PointIdsImpl's, and all serializing is handed to the
 * superclass unchanged. Its Unmarshaller starts PointIdsImpl's handler on this same object only
 * when, in state 0, the element entered is name or pointId in the lorleren namespace. It then
 * resumes in state 1 and gives the next event back to the parent handler. Other events in state 0
 * go to the base handler, except text, which no case takes. The interface class and the grammar
 * are cached lazily in static fields.
 */
package org.lorleren.namespace.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.lorleren.namespace.FreePoints;
import org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import org.lorleren.namespace.impl.runtime.UnmarshallableObject;
import org.lorleren.namespace.impl.runtime.UnmarshallingContext;
import org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler;
import org.lorleren.namespace.impl.runtime.ValidatableObject;
import org.lorleren.namespace.impl.runtime.XMLSerializable;
import org.lorleren.namespace.impl.runtime.XMLSerializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FreePointsImpl extends PointIdsImpl implements FreePoints, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private static Grammar schemaFragment;
    public final static Class version = JAXBVersion.class;
    /**
     * Filled on the first getPrimaryInterface call and reused after that.
     */
    static Class freePointsClass;

    public FreePointsImpl() {
        super();
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return FreePointsImpl.freePointsClass == null?(FreePointsImpl.freePointsClass = classForName("org.lorleren.namespace.FreePoints")):FreePointsImpl.freePointsClass;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new FreePointsImpl.Unmarshaller(context);
    }

    /**
     * Body, attributes and URIs all come from PointIdsImpl, so this type writes exactly what its
     * superclass writes.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        super.serializeBody(context);
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        super.serializeAttributes(context);
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        super.serializeURIs(context);
    }

    public Class getPrimaryInterface() {
        return FreePointsImpl.freePointsClass == null?(FreePointsImpl.freePointsClass = classForName("org.lorleren.namespace.FreePoints")):FreePointsImpl.freePointsClass;
    }

    /**
     * Deserializes the grammar once per class, on first use; every call returns a new
     * REDocumentDeclaration over that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (FreePointsImpl.schemaFragment == null) {
            FreePointsImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(FreePointsImpl.schemaFragment);
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError and keeps the message, so a missing
     * class surfaces as an Error.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--");
        }

        /**
         * Used to start at a state other than 0 when a parent resumes this handler partway
         * through.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return FreePointsImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // Either of the two element names starts the same PointIdsImpl handler; when
                    // that handler finishes, this one continues in state 1.
                    if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((PointIdsImpl) FreePointsImpl.this).new Unmarshaller(context), 1, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("pointId" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((PointIdsImpl) FreePointsImpl.this).new Unmarshaller(context), 1, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    // Any other element in state 0 falls through to the base handler's
                    // enterElement.
                    break;
                case  1 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Only state 1 is handled here; in state 0, leaving an element goes to the base
            // handler, and so do the attribute events below.
            switch (state) {
                case  1 :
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
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            // Text in state 0 matches no case and is ignored; a RuntimeException from reverting is
            // passed to handleUnexpectedTextException.
            try {
                switch (state) {
                    case  1 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
