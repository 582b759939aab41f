/*
 * Binds a polyhedron XML element to Java objects and writes it back out. A PolyhedronImpl holds
 * one PolygonsTypeImpl, and that holds a list of PolygonImpl objects. Reading is event driven:
 * each object's inner Unmarshaller is a small state machine that takes SAX-style start, end,
 * attribute and text events. It hands nested content to a child handler and gives control back to
 * its parent once its own element has closed. Writing walks the same tree through XMLSerializer,
 * always emitting namespace declarations first, then attributes, then the body of each child
 * element.
 */
package org.lorleren.namespace.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

import org.lorleren.namespace.Polyhedron;
import org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import org.lorleren.namespace.impl.runtime.UnmarshallableObject;
import org.lorleren.namespace.impl.runtime.UnmarshallingContext;
import org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler;
import org.lorleren.namespace.impl.runtime.ValidatableObject;
import org.lorleren.namespace.impl.runtime.XMLSerializable;
import org.lorleren.namespace.impl.runtime.XMLSerializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Root binding object whose only data is the polygons child, read and written as a polygons
 * element in the lorleren namespace.
 */
public class PolyhedronImpl implements Polyhedron, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Stays null until set through setPolygons or filled by the unmarshaller on the first polygon
     * start tag.
     */
    protected PolygonsType _Polygons;
    public final static Class version = (org.lorleren.namespace.impl.JAXBVersion.class);
    /**
     * Validation grammar, built on the first createRawValidator call and reused by later calls.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Lazily loaded Class objects, shared with the nested class, so each name goes through
     * loadClass only while its field is still null.
     */
    private static java.lang.Class polyhedronClass = null;
    private static java.lang.Class polygonImplClass = null;
    private static java.lang.Class polygonsTypeImplClass = null;

    /**
     * Returns the same cached Class as getPrimaryInterface, filling the shared field on first use.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        if (polyhedronClass == null) {
            polyhedronClass = loadClass("org.lorleren.namespace.Polyhedron");
        }
        return polyhedronClass;
    }

    public PolygonsType getPolygons() {
        return _Polygons;
    }

    public void setPolygons(PolygonsType value) {
        _Polygons = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so parsed content lands in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PolyhedronImpl.Unmarshaller(context);
    }

    /**
     * Writes one polygons wrapper, then lets the held PolygonsType add its own namespace
     * declarations, attributes and content in the order the serializer requires; swapping the
     * steps would place attributes after content.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://www.lorleren.org/namespace", "polygons");
        // Namespace declarations of the child must be collected before endNamespaceDecls closes
        // that phase.
        context.childAsURIs(((JAXBObject) _Polygons), "Polygons");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Polygons), "Polygons");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _Polygons), "Polygons");
        context.endElement();
    }

    /**
     * Writes nothing, because the root element carries no attributes of its own.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return polyhedronClass == null ? (polyhedronClass = loadClass("org.lorleren.namespace.Polyhedron")) : polyhedronClass;
    }

    /**
     * Wraps the cached grammar in a fresh declaration on each call, so callers get separate
     * validator state over one shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // Resolves a class by name, rethrowing a missing class as a linkage error.
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Inner class, so owner and the field writes go straight to the enclosing PolyhedronImpl.
     * States: 0 waits for the polygons start, 1 is inside polygons, 2 follows the child's return,
     * and 3 means polygons has closed.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a handler resume at a given state rather than at 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        public Object owner() {
            return PolyhedronImpl.this;
        }

        /**
         * Names are compared with ==, so a match needs the very String instances used as these
         * literals, as with interned names; equal but separate strings fall through to the
         * superclass.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // Pushes the wrapper's attributes so the matching popAttributes in
                    // leaveElement keeps the context stack balanced.
                    if (("polygons" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state  = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("polygon" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        // The first polygon inside polygons starts a PolygonsTypeImpl child, which
                        // then handles every polygon start until it reverts. The 2 is the
                        // follow-on state, matching case 2 in leaveElement.
                        _Polygons = ((PolygonsTypeImpl) spawnChildFromEnterElement(((polygonsTypeImplClass == null)?(polygonsTypeImplClass = loadClass("org.lorleren.namespace.impl.PolyhedronImpl$PolygonsTypeImpl")):polygonsTypeImplClass), 2, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    break;
                case  3 :
                    // After polygons has closed, any further start tag belongs to the enclosing
                    // element, so control goes back to the parent.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            // Reached for unmatched events in states 0 to 2, which are left to the superclass.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * The closing polygons is accepted only in state 2, once the child has returned. A
         * polygons element with no polygon inside stays in state 1 and reaches the superclass.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  2 :
                    if (("polygons" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state  = 3;
                        return ;
                    }
                    break;
                case  3 :
                    // In state 3 the end tag is the parent's, not ours.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attribute events are this handler's own only before the element closes; in state 3 they
         * belong to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        /**
         * Text is dropped in every state but 3, where it is passed on to the parent.
         */
        public void handleText(String value)
            throws SAXException
        {
            // The loop body runs once; it only gives the try block a scope.
            do {
                try {
                    switch (state) {
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                } catch (RuntimeException e) {
                    // A runtime failure while passing text on is routed to the context's error
                    // handling instead of escaping the parse.
                    handleUnexpectedTextException(value, e);
                }
            } while (false);
        }

    }

    /**
     * Holds the repeated polygon elements, each read into a PolygonImpl and stored in order of
     * arrival.
     */
    public static class PolygonsTypeImpl
        implements PolygonsType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * Created on first access through _getPolygon, so a fresh object holds null until
         * something reads or adds.
         */
        protected ListImpl _Polygon;
        public final static Class version = (org.lorleren.namespace.impl.JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;
        private static java.lang.Class polygonsTypeClass = null;

        private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
            if (polygonsTypeClass == null) {
                polygonsTypeClass = loadClass("org.lorleren.namespace.Polyhedron$PolygonsType");
            }
            return polygonsTypeClass;
        }

        /**
         * Creates the backing list on first call; later calls return the same instance.
         */
        protected ListImpl _getPolygon() {
            if (_Polygon == null) {
                _Polygon = new ListImpl(new ArrayList());
            }
            return _Polygon;
        }

        /**
         * Returns the held list itself, so adding or removing items changes what serializeBody
         * writes next.
         */
        public List getPolygon() {
            return _getPolygon();
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new PolyhedronImpl.PolygonsTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes one polygon element per list item, or nothing when the list is null or empty. The
         * index rises only on the third get, so all three child calls see the same item. With two
         * items, i goes 0,0,0 then 1,1,1 and stops at 2.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            int ____jaxb_ngck_i = 0;
            int ____jaxb_ngck_len = (_Polygon == null? 0 :_Polygon.size());
            while (____jaxb_ngck_i!= ____jaxb_ngck_len) {
                context.startElement("http://www.lorleren.org/namespace", "polygon");
                context.childAsURIs(((JAXBObject) _Polygon.get(____jaxb_ngck_i)), "Polygon");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _Polygon.get(____jaxb_ngck_i)), "Polygon");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _Polygon.get(____jaxb_ngck_i++)), "Polygon");
                context.endElement();
            }
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            int ____jaxb_ttlk_i = 0;
            int ____jaxb_ttlk_len = (_Polygon == null? 0 :_Polygon.size());
            while (____jaxb_ttlk_i!= ____jaxb_ttlk_len) {
                ____jaxb_ttlk_i+= 1;
            }
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            int ____jaxb_ttlk_i = 0;
            int ____jaxb_ttlk_len = (_Polygon == null? 0 :_Polygon.size());
            while (____jaxb_ttlk_i!= ____jaxb_ttlk_len) {
                ____jaxb_ttlk_i+= 1;
            }
        }

        /**
         * Same lazy lookup as PRIMARY_INTERFACE_CLASS, sharing its cached field.
         */
        public Class getPrimaryInterface() {
            return polygonsTypeClass == null ? (polygonsTypeClass = loadClass("org.lorleren.namespace.Polyhedron$PolygonsType")) : polygonsTypeClass;
        }

        /**
         * Same caching pattern as the outer class, with its own grammar field.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        /**
         * States: 0 waits for a polygon start, 1 is inside a polygon, 2 follows the PolygonImpl
         * child's return, and 3 is between or after polygons.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            protected Unmarshaller(UnmarshallingContext context, int state) {
                this(context);
                this.state = state;
            }

            public Object owner() {
                return PolygonsTypeImpl.this;
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                switch (state) {
                    case  0 :
                        // This handler is spawned on a polygon start, so state 0 accepts that tag
                        // and pushes its attributes.
                        if (("polygon" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state  = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            // The first name or pointId inside a polygon starts a PolygonImpl
                            // child and appends it to the list. One polygon element gives one list
                            // item, whichever of the two tags comes first.
                            _getPolygon().add(((PolygonImpl) spawnChildFromEnterElement(((polygonImplClass == null)?(polygonImplClass = loadClass("org.lorleren.namespace.impl.PolygonImpl")):polygonImplClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("pointId" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getPolygon().add(((PolygonImpl) spawnChildFromEnterElement(((polygonImplClass == null)?(polygonImplClass = loadClass("org.lorleren.namespace.impl.PolygonImpl")):polygonImplClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  3 :
                        // A further polygon after one has closed loops back to state 1, so three
                        // polygon elements in a row give three list items.
                        if (("polygon" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state  = 1;
                            return ;
                        }
                        // Any other start tag after a polygon ends this list, and control goes
                        // back to the parent.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  2 :
                        // Pops the attributes pushed at the polygon start and moves to state 3,
                        // ready for another polygon or for the parent's end tag.
                        if (("polygon" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state  = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            /**
             * As in the outer handler, attribute events in state 3 are handed to the parent.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        break;
                }
            }

            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        break;
                }
            }

            /**
             * Text between or inside polygon elements is dropped here unless the list has closed,
             * in which case it goes to the parent.
             */
            public void handleText(String value)
                throws SAXException
            {
                do {
                    try {
                        switch (state) {
                            case  3 :
                                revertToParentFromText(value);
                                return ;
                            default:
                                return ;
                        }
                    } catch (RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                    }
                } while (false);
            }

        }

    }

}
