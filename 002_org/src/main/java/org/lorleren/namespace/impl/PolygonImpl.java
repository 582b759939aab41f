/*
 * Binds the polygon XML type as a plain PointIdsImpl: the three serialize methods pass straight to
 * the superclass, and unmarshalling runs through a small state machine in the inner Unmarshaller.
 * In state 0, a name or pointId element in the lorleren namespace starts PointIdsImpl's handler on
 * this same object, with 1 as the return state. In state 1, any event is handed back to the
 * parent. Other events in state 0 reach the base handler, except text, which is ignored. The
 * interface class and the validation grammar are cached in statics on first use.
 */
package org.lorleren.namespace.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.lorleren.namespace.Polygon;
import org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import org.lorleren.namespace.impl.runtime.UnmarshallableObject;
import org.lorleren.namespace.impl.runtime.UnmarshallingContext;
import org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler;
import org.lorleren.namespace.impl.runtime.ValidatableObject;
import org.lorleren.namespace.impl.runtime.XMLSerializable;
import org.lorleren.namespace.impl.runtime.XMLSerializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PolygonImpl extends PointIdsImpl implements Polygon, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private static Grammar schemaFragment;
    /**
     * Loading this class also loads JAXBVersion through this reference.
     */
    public final static Class version = JAXBVersion.class;
    static Class polygonClass;

    public PolygonImpl() {
        super();
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return PolygonImpl.polygonClass == null?(PolygonImpl.polygonClass = classForName("org.lorleren.namespace.Polygon")):PolygonImpl.polygonClass;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PolygonImpl.Unmarshaller(context);
    }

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
        // Loads the interface class by name on the first call and returns the cached value
        // afterwards.
        return PolygonImpl.polygonClass == null?(PolygonImpl.polygonClass = classForName("org.lorleren.namespace.Polygon")):PolygonImpl.polygonClass;
    }

    /**
     * The grammar is built once per class and shared; only the REDocumentDeclaration is new on
     * each call.
     */
    public DocumentDeclaration createRawValidator() {
        if (PolygonImpl.schemaFragment == null) {
            PolygonImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(PolygonImpl.schemaFragment);
    }

    /**
     * NoClassDefFoundError, unlike ClassNotFoundException, is unchecked, so getPrimaryInterface
     * can call this without declaring it.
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

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing polygon, which the spawned PointIdsImpl handler also fills because
         * it is created on the same instance.
         */
        public Object owner() {
            return PolygonImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        // The cast selects PointIdsImpl's inner handler so that the superclass's
                        // fields are filled; 1 is the state this handler resumes in afterwards.
                        spawnHandlerFromEnterElement(((PointIdsImpl) PolygonImpl.this).new Unmarshaller(context), 1, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("pointId" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((PointIdsImpl) PolygonImpl.this).new Unmarshaller(context), 1, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    break;
                case  1 :
                    // After the superclass content, any element belongs to the enclosing element,
                    // so control goes back to the parent.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            // Every state other than 1, including 0, defers to the base handler.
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
            try {
                switch (state) {
                    case  1 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // Text outside state 1 is ignored; a RuntimeException is passed on together with
                // the offending text.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
