package org.lorleren.namespace.impl;

import org.lorleren.namespace.CellBody;
import org.lorleren.namespace.Polygon;
import org.lorleren.namespace.Polyhedron;
import org.lorleren.namespace.Sphere;

public class CellBodyImpl
    implements CellBody, com.sun.xml.bind.JAXBObject, org.lorleren.namespace.impl.runtime.UnmarshallableObject, org.lorleren.namespace.impl.runtime.XMLSerializable, org.lorleren.namespace.impl.runtime.ValidatableObject
{

    /**
     * Only one of the three shape fields is meant to be non-null at a time; the setters do not
     * clear the others.
     */
    protected Polyhedron _Polyhedron;
    protected Polygon _Polygon;
    protected Sphere _Sphere;
    /**
     * Assigned in the static block, so loading this class fails with NoClassDefFoundError when
     * JAXBVersion cannot be found.
     */
    public final static Class version;

    static {
        // jaxbVersionClass is declared below but is still null at this point, since static fields
        // start at their defaults, so the class is loaded here and cached.
        version = (CellBodyImpl.jaxbVersionClass == null?(jaxbVersionClass = loadClass("org.lorleren.namespace.impl.JAXBVersion")):CellBodyImpl.jaxbVersionClass);
    }

    /**
     * Built on the first createRawValidator call and shared by every instance after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class cellBodyClass;
    static Class polygonImplClass;
    static Class sphereImplClass;
    static Class polyhedronImplClass;

    /**
     * Loads the CellBody interface on first call and caches it in cellBodyClass, the same cache
     * getPrimaryInterface uses.
     */
    private final static Class  PRIMARY_INTERFACE_CLASS() {
        if (cellBodyClass!= null) {
            return cellBodyClass;
        } else {
            cellBodyClass = loadClass("org.lorleren.namespace.CellBody");
            return cellBodyClass;
        }
    }

    public Polyhedron getPolyhedron() {
        return _Polyhedron;
    }

    /**
     * Does not reset _Polygon or _Sphere, so a later serializeBody writes nothing if another shape
     * is still set.
     */
    public void setPolyhedron(Polyhedron value) {
        _Polyhedron = value;
    }

    public Polygon getPolygon() {
        return _Polygon;
    }

    public void setPolygon(Polygon value) {
        _Polygon = value;
    }

    public Sphere getSphere() {
        return _Sphere;
    }

    public void setSphere(Sphere value) {
        _Sphere = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so parsed shapes land in this
     * object's fields.
     */
    public org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler createUnmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    // Writes the one shape that is set; writes nothing unless exactly one is set.
    public void serializeBody(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Each branch runs the same steps in a fixed order: open the element, let the child
        // declare its namespaces, close the declarations, write the child's attributes, close the
        // attributes, then write the child's content and close the element.
        if (((_Sphere == null)&&(_Polygon!= null))&&(_Polyhedron == null)) {
            context.startElement("http://www.lorleren.org/namespace", "polygon");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Polygon), "Polygon");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Polygon), "Polygon");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Polygon), "Polygon");
            context.endElement();
        } else {
            if (((_Sphere == null)&&(_Polygon == null))&&(_Polyhedron!= null)) {
                context.startElement("http://www.lorleren.org/namespace", "polyhedron");
                context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Polyhedron), "Polyhedron");
                context.endNamespaceDecls();
                context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Polyhedron), "Polyhedron");
                context.endAttributes();
                context.childAsBody(((com.sun.xml.bind.JAXBObject) _Polyhedron), "Polyhedron");
                context.endElement();
            } else {
                if (((_Sphere!= null)&&(_Polygon == null))&&(_Polyhedron == null)) {
                    context.startElement("http://www.lorleren.org/namespace", "sphere");
                    context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Sphere), "Sphere");
                    context.endNamespaceDecls();
                    context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Sphere), "Sphere");
                    context.endAttributes();
                    context.childAsBody(((com.sun.xml.bind.JAXBObject) _Sphere), "Sphere");
                    context.endElement();
                }
            }
        }
    }

    /**
     * No attributes or namespace declarations of its own, because everything is written by the
     * wrapped shape inside its element.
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
        return (cellBodyClass == null?(cellBodyClass = loadClass("org.lorleren.namespace.CellBody")):cellBodyClass);
    }

    /**
     * The schema fragment is deserialized once and kept, and each call wraps that same grammar in
     * a new document declaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers in
     * static or expression contexts need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 is the start, 4, 1 and 6 are just inside polygon, polyhedron and sphere, 5, 2 and
     * 7 wait for the matching closing tag after the child is parsed, and 3 is done, where every
     * event goes back to the parent handler.
     */
    public class Unmarshaller
        extends org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Calls the plain constructor first and then overrides the starting state, so the handler
         * can resume partway through the machine.
         */
        protected Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Gives the enclosing CellBodyImpl, which is the object whose fields the spawned children
         * fill.
         */
        public Object owner() {
            return CellBodyImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // The loop never repeats, because every path returns or breaks. Breaking out sends the
            // element on to the base class as unexpected.
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, so a match needs the very same String
                        // instances, such as interned literals, and not merely equal text.
                        if (("polygon" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            // Attributes stay pushed until the matching closing tag pops them in
                            // leaveElement.
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        if (("polyhedron" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        if (("sphere" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 6;
                            return ;
                        }
                        break;
                    case  1 :
                        // A polyhedron starts with its polygons element. The child handler gets
                        // this same event and returns in state 2, and its result is cast to
                        // PolyhedronImpl.
                        if (("polygons" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _Polyhedron = ((PolyhedronImpl) spawnChildFromEnterElement(((polyhedronImplClass == null)?(polyhedronImplClass = loadClass("org.lorleren.namespace.impl.PolyhedronImpl")):polyhedronImplClass), 2,___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  3 :
                        // After the closing tag the cell body is complete, so the next sibling
                        // element is handed back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  4 :
                        // A polygon may start with either name or pointId. Both spawn the same
                        // PolygonImpl child, which gets the event and returns in state 5.
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _Polygon = ((PolygonImpl) spawnChildFromEnterElement(((polygonImplClass == null)?(polygonImplClass = loadClass("org.lorleren.namespace.impl.PolygonImpl")):polygonImplClass), 5,___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("pointId" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _Polygon = ((PolygonImpl) spawnChildFromEnterElement(((polygonImplClass == null)?(polygonImplClass = loadClass("org.lorleren.namespace.impl.PolygonImpl")):polygonImplClass), 5,___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  6 :
                        // A sphere may start with name or center. The SphereImpl child handles
                        // both and returns in state 7.
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _Sphere = ((SphereImpl) spawnChildFromEnterElement(((sphereImplClass == null)?(sphereImplClass = loadClass("org.lorleren.namespace.impl.SphereImpl")):sphereImplClass), 7,___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("center" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _Sphere = ((SphereImpl) spawnChildFromEnterElement(((sphereImplClass == null)?(sphereImplClass = loadClass("org.lorleren.namespace.impl.SphereImpl")):sphereImplClass), 7,___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  3 :
                        // The parent's own closing tag reaches this handler in state 3 and is
                        // passed back up.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  5 :
                        // Only the closing tag of the wrapper opened in state 0 ends the body
                        // here. The pop matches the push made when it was entered. Example:
                        // polygon goes 0 to 4, the child returns to 5, then the closing polygon
                        // tag leads to 3.
                        if (("polygon" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  7 :
                        if (("sphere" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  2 :
                        if (("polyhedron" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * No attributes are expected in any state, so any other state leaves them to the base
         * class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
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
            throws org.xml.sax.SAXException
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
         * Text in any state other than 3 is dropped without error. A RuntimeException raised while
         * handing text to the parent goes to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    default:
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
