/*
 * Maps a morphology XML element, with its points, cells, features and properties children, to Java
 * objects and back. Reading is event driven: each class's inner Unmarshaller is a state machine
 * fed by enter/leave element, attribute and text callbacks. Those machines store the name, header,
 * lengthUnits and volumeUnits text directly and hand nested elements to child handlers, which
 * collect repeated point, cell and feature entries into lazily created lists. Writing runs the
 * other way: serializeBody emits children in a fixed order and delegates nested objects to the
 * serializer in namespace, attribute and body phases. Class references are resolved by name on
 * first use and cached in static fields that the outer and nested classes share.
 */
package org.lorleren.namespace.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import org.lorleren.namespace.Morphology;
import org.lorleren.namespace.Properties;
import org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import org.lorleren.namespace.impl.runtime.UnmarshallableObject;
import org.lorleren.namespace.impl.runtime.UnmarshallingContext;
import org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler;
import org.lorleren.namespace.impl.runtime.Util;
import org.lorleren.namespace.impl.runtime.ValidatableObject;
import org.lorleren.namespace.impl.runtime.XMLSerializable;
import org.lorleren.namespace.impl.runtime.XMLSerializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds one morphology record as plain fields. Its Unmarshaller fills those fields from parse
 * events, and serializeBody writes them back, so the same instance serves both reading and
 * writing.
 */
public class MorphologyImpl
    implements Morphology, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * The four String fields (_VolumeUnits, _LengthUnits, _Name, _Header) each take the raw text
     * of one child element, unparsed and untrimmed. Null means the element was not seen, and
     * serializeBody then leaves that element out.
     */
    protected String _VolumeUnits;
    protected String _LengthUnits;
    /**
     * Set when the unmarshaller spawns a CellsTypeImpl on the first cell element. If it stays
     * null, no cells element is written.
     */
    protected Morphology.CellsType _Cells;
    /**
     * Set when the unmarshaller spawns a PointsTypeImpl on the first point element. serializeBody
     * writes the points element without a null check, so this must be set before serializing.
     */
    protected Morphology.PointsType _Points;
    protected String _Name;
    protected String _Header;
    /**
     * Set when the unmarshaller spawns a FeaturesTypeImpl on the first feature element. Null
     * suppresses the features element on output.
     */
    protected Morphology.FeaturesType _Features;
    /**
     * Set by the unmarshaller in state 15, whatever event arrives first inside the properties
     * element. Null suppresses the properties element on output.
     */
    protected Properties _Properties;
    /**
     * Assigned in the static initializer to the JAXBVersion class. Initializing this class
     * therefore forces that class to load, and fails with NoClassDefFoundError if it is absent.
     */
    public final static Class version;
    /**
     * Grammar built on the first createRawValidator call and reused afterwards. Each nested class
     * keeps its own private copy of this field, separate from this one.
     */
    private static Grammar schemaFragment;
    /**
     * Lazily filled Class caches. Each starts null and is set by the first expression that needs
     * it, through loadClass. The static nested classes read and write these same fields, so a
     * class resolved by one is reused by all.
     */
    static Class jaxbVersionClass;
    static Class morphologyClass;
    static Class morphologyCellsTypeClass;
    static Class cellClass;
    static Class morphologyFeaturesTypeClass;
    static Class featureClass;
    static Class morphologyPointsTypeClass;
    static Class pointImplClass;
    static Class featuresTypeImplClass;
    static Class propertiesClass;
    static Class pointsTypeImplClass;
    static Class cellsTypeImplClass;

    /**
     * Resolves the Morphology interface on first call and caches it in morphologyClass. That cache
     * is the same one getPrimaryInterface fills.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (morphologyClass == null)?(morphologyClass = loadClass("org.lorleren.namespace.Morphology")):morphologyClass;
    }

    public String getVolumeUnits() {
        return _VolumeUnits;
    }

    public void setVolumeUnits(String value) {
        _VolumeUnits = value;
    }

    public String getLengthUnits() {
        return _LengthUnits;
    }

    public void setLengthUnits(String value) {
        _LengthUnits = value;
    }

    public Morphology.CellsType getCells() {
        return _Cells;
    }

    public void setCells(Morphology.CellsType value) {
        _Cells = value;
    }

    public Morphology.PointsType getPoints() {
        return _Points;
    }

    public void setPoints(Morphology.PointsType value) {
        _Points = value;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public String getHeader() {
        return _Header;
    }

    public void setHeader(String value) {
        _Header = value;
    }

    public Morphology.FeaturesType getFeatures() {
        return _Features;
    }

    public void setFeatures(Morphology.FeaturesType value) {
        _Features = value;
    }

    public Properties getProperties() {
        return _Properties;
    }

    public void setProperties(Properties value) {
        _Properties = value;
    }

    /**
     * Each call returns a fresh handler bound to this instance through the inner class, so parsed
     * values land in this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MorphologyImpl.Unmarshaller(context);
    }

    /**
     * Writes the children in the order name, properties, header, lengthUnits, volumeUnits, points,
     * cells, features. Each optional child is skipped when its field is null.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // A text element has no namespaces or attributes of its own, so both phases are closed at
        // once before the text is written. A conversion failure is passed to
        // Util.handlePrintConversionException. If that call returns, endElement still runs, which
        // keeps start and end calls balanced.
        if (_Name != null) {
            context.startElement("http://www.lorleren.org/namespace", "name");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Name, "Name");
            }
            catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // A nested object contributes three parts: namespace URIs before endNamespaceDecls,
        // attributes before endAttributes, then its body. Calling them in this order keeps each
        // part inside the phase the serializer is in.
        if (_Properties != null) {
            context.startElement("http://www.lorleren.org/namespace", "properties");
            context.childAsURIs(((JAXBObject) _Properties), "Properties");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Properties), "Properties");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Properties), "Properties");
            context.endElement();
        }
        if (_Header != null) {
            context.startElement("http://www.lorleren.org/namespace", "header");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Header, "Header");
            }
            catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_LengthUnits != null) {
            context.startElement("http://www.lorleren.org/namespace", "lengthUnits");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_LengthUnits, "LengthUnits");
            }
            catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_VolumeUnits != null) {
            context.startElement("http://www.lorleren.org/namespace", "volumeUnits");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_VolumeUnits, "VolumeUnits");
            }
            catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Written with no null check, unlike every other child. The points element therefore
        // always appears, and _Points is cast and passed to the serializer as is.
        context.startElement("http://www.lorleren.org/namespace", "points");
        context.childAsURIs(((JAXBObject) _Points), "Points");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Points), "Points");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _Points), "Points");
        context.endElement();
        // Cells and features follow the same three-phase pattern as properties, and each is
        // skipped when null.
        if (_Cells != null) {
            context.startElement("http://www.lorleren.org/namespace", "cells");
            context.childAsURIs(((JAXBObject) _Cells), "Cells");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Cells), "Cells");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Cells), "Cells");
            context.endElement();
        }
        if (_Features != null) {
            context.startElement("http://www.lorleren.org/namespace", "features");
            context.childAsURIs(((JAXBObject) _Features), "Features");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Features), "Features");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Features), "Features");
            context.endElement();
        }
    }

    /**
     * The morphology element declares no attributes of its own, so nothing is written here.
     * Attributes of nested objects are emitted inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * No namespace URIs are contributed at this level. Nested objects declare theirs through
     * childAsURIs in serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Same lazy lookup as PRIMARY_INTERFACE_CLASS, sharing the morphologyClass cache. Whichever
     * runs first performs the Class.forName call.
     */
    public Class getPrimaryInterface() {
        return (morphologyClass == null)?(morphologyClass = loadClass("org.lorleren.namespace.Morphology")):morphologyClass;
    }

    /**
     * Builds the grammar only while schemaFragment is still null. Every call returns a new
     * REDocumentDeclaration, but all of them wrap that one shared Grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // Resolves a class by name, turning a missing class into a linkage error.
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e) {
            // NoClassDefFoundError is unchecked, so the static initializers and inline lookups
            // that call loadClass need no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Runs once when the class is initialized. It shares the jaxbVersionClass cache with the
        // nested classes' initializers, so whichever initializes first performs the lookup.
        version = ((jaxbVersionClass == null)?(jaxbVersionClass = loadClass("org.lorleren.namespace.impl.JAXBVersion")):jaxbVersionClass);
    }

    /**
     * State map for one morphology element. State 0 sits between children. Text elements use 3/4
     * for name, 7/8 for header, 11/12 for lengthUnits and 13/14 for volumeUnits: the odd state
     * waits for text, the even one for the closing tag. Nested elements use 1/2 for cells, 5/6 for
     * features, 9/10 for points and 15/16 for properties.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------");
        }

        /**
         * Lets a handler start in a given state instead of the initial one. The state is assigned
         * after this(context), so the base constructor cannot overwrite it.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing MorphologyImpl, so the field writes in this
         * handler update that instance.
         */
        public Object owner() {
            return (MorphologyImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Names are compared with ==, so a branch matches only when the context supplies the
            // same interned String instances as these literals.
            switch (state) {
                // State 0 accepts any of the eight children in any order and remembers which one
                // was opened by its state. Attributes are pushed on entry and popped when the
                // matching closing tag returns the machine to 0. The second pushAttributes
                // argument is true only for the four text-valued elements.
                case  0 :
                    if (("features" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 5;
                        return ;
                    }
                    if (("cells" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    if (("points" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 9;
                        return ;
                    }
                    if (("volumeUnits" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 13;
                        return ;
                    }
                    if (("lengthUnits" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 11;
                        return ;
                    }
                    if (("header" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return ;
                    }
                    if (("properties" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 15;
                        return ;
                    }
                    if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 3;
                        return ;
                    }
                    // Any other element in state 0 is handed back to the parent handler, ending
                    // this morphology's run of children.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                // Inside cells, the first cell element spawns a CellsTypeImpl handler that
                // consumes that cell and any that follow. The 2 passed matches case 2 in
                // leaveElement, which accepts the closing cells tag.
                case  1 :
                    if (("cell" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        _Cells = ((MorphologyImpl.CellsTypeImpl) spawnChildFromEnterElement(((cellsTypeImplClass == null)?(cellsTypeImplClass = loadClass("org.lorleren.namespace.impl.MorphologyImpl$CellsTypeImpl")):cellsTypeImplClass), 2, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    break;
                // Inside features, the first feature element spawns a FeaturesTypeImpl handler
                // that collects every feature. Case 6 in leaveElement then accepts the closing
                // features tag.
                case  5 :
                    if (("feature" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        _Features = ((MorphologyImpl.FeaturesTypeImpl) spawnChildFromEnterElement(((featuresTypeImplClass == null)?(featuresTypeImplClass = loadClass("org.lorleren.namespace.impl.MorphologyImpl$FeaturesTypeImpl")):featuresTypeImplClass), 6, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    break;
                // Inside points, the first point element starts a PointsTypeImpl child. Example:
                // the events points, point, x first reach this case as point; control comes back
                // in state 10, which expects the closing points tag.
                case  9 :
                    if (("point" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        _Points = ((MorphologyImpl.PointsTypeImpl) spawnChildFromEnterElement(((pointsTypeImplClass == null)?(pointsTypeImplClass = loadClass("org.lorleren.namespace.impl.MorphologyImpl$PointsTypeImpl")):pointsTypeImplClass), 10, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    break;
                // Inside properties, every element is given to a new Properties child, whether or
                // not it is named property. Both branches use 16 as the state that waits for the
                // closing properties tag.
                case  15 :
                    if (("property" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromEnterElement(((propertiesClass == null)?(propertiesClass = loadClass("uk.ac.ed.morphml_handler.Properties")):propertiesClass), 16, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromEnterElement(((propertiesClass == null)?(propertiesClass = loadClass("uk.ac.ed.morphml_handler.Properties")):propertiesClass), 16, ___uri, ___local, ___qname, __atts));
                    return ;
            }
            // Elements not matched above, such as a stray element while in state 4 awaiting the
            // closing name tag, go to the base handler.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Closing tags drive the machine back to state 0. Each even state accepts only the closing
         * tag of the element it was opened for.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                // In state 0 the closing tag belongs to an enclosing element, normally the
                // morphology element itself, so it is passed to the parent handler.
                case  0 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                // Example: after name text arrives the state is 4. The closing name tag pops the
                // attributes pushed when name was opened and returns to 0, where the next child
                // can start.
                case  2 :
                    if (("cells" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  4 :
                    if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  6 :
                    if (("features" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  8 :
                    if (("header" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  10 :
                    if (("points" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  12 :
                    if (("lengthUnits" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  14 :
                    if (("volumeUnits" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                // A properties element that closes in state 15 had no content events. A Properties
                // child is still created from this leave event, so an empty properties element
                // yields an object rather than null.
                case  15 :
                    _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromLeaveElement(((propertiesClass == null)?(propertiesClass = loadClass("uk.ac.ed.morphml_handler.Properties")):propertiesClass), 16, ___uri, ___local, ___qname));
                    return ;
                case  16 :
                    if (("properties" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
            }
            // A closing tag that does not match the current state goes to the base handler.
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attributes are only meaningful at this level inside properties. There the first
         * attribute starts the Properties child, just as an element or text would.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // An attribute seen between children belongs to the parent's context, so it is
                    // passed up.
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  15 :
                    _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromEnterAttribute(((propertiesClass == null)?(propertiesClass = loadClass("uk.ac.ed.morphml_handler.Properties")):propertiesClass), 16, ___uri, ___local, ___qname));
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        /**
         * Mirrors enterAttribute: state 0 passes up, state 15 starts the Properties child, and all
         * other states fall back to the base handler.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                case  15 :
                    _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromLeaveAttribute(((propertiesClass == null)?(propertiesClass = loadClass("uk.ac.ed.morphml_handler.Properties")):propertiesClass), 16, ___uri, ___local, ___qname));
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        /**
         * Text arriving in an odd text state is stored and moves the machine to the matching even
         * state. Text in state 15 starts the Properties child. Text in any other state except 0
         * falls through the switch and is dropped.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  0 :
                        revertToParentFromText(value);
                        break;
                    // Example: for a name element containing Cell A, the enter event sets state 3.
                    // This text stores "Cell A" in _Name and sets state 4, and the closing name
                    // tag then returns the machine to 0.
                    case  3 :
                        eatText1(value);
                        state = 4;
                        return ;
                    case  7 :
                        eatText4(value);
                        state = 8;
                        return ;
                    case  11 :
                        eatText2(value);
                        state = 12;
                        return ;
                    case  13 :
                        eatText3(value);
                        state = 14;
                        return ;
                    case  15 :
                        _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromText(((propertiesClass == null)?(propertiesClass = loadClass("uk.ac.ed.morphml_handler.Properties")):propertiesClass), 16, value));
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the name text exactly as received, with no trimming or parsing. eatText2,
         * eatText3 and eatText4 do the same for lengthUnits, volumeUnits and header.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Name = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                _LengthUnits = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                _VolumeUnits = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws SAXException
        {
            try {
                _Header = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    /**
     * Holds the repeated point entries of a points element as a list of PointImpl objects. It is
     * created by MorphologyImpl's unmarshaller on the first point, and serialized back by writing
     * one point element per list entry.
     */
    public static class PointsTypeImpl
        implements Morphology.PointsType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * Stays null until _getPoint runs. serializeBody treats null the same as an empty list.
         */
        protected ListImpl _Point;
        public final static Class version;
        private static Grammar schemaFragment;

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return (morphologyPointsTypeClass == null)?(morphologyPointsTypeClass = loadClass("org.lorleren.namespace.Morphology$PointsType")):morphologyPointsTypeClass;
        }

        /**
         * Creates the backing list on first access and returns the same ListImpl on every later
         * call. Entries added by the unmarshaller or by callers of getPoint are therefore exactly
         * what serializeBody writes.
         */
        protected ListImpl _getPoint() {
            if (_Point == null) {
                _Point = new ListImpl(new ArrayList());
            }
            return _Point;
        }

        public List getPoint() {
            return _getPoint();
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new MorphologyImpl.PointsTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes one point element per entry, in list order. Example: with two entries the loop
         * writes index 0, then index 1, and stops when idx reaches len 2. A null or empty list
         * writes nothing.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            int len = ((_Point == null)? 0 :_Point.size());
            while (idx!= len) {
                context.startElement("http://www.lorleren.org/namespace", "point");
                // idx_0 and idx_1 are copies, so the URI and attribute calls read the same entry
                // as the body call. Only the body call advances idx, once per loop.
                int idx_0 = idx;
                context.childAsURIs(((JAXBObject) _Point.get(idx_0++)), "Point");
                context.endNamespaceDecls();
                int idx_1 = idx;
                context.childAsAttributes(((JAXBObject) _Point.get(idx_1++)), "Point");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _Point.get(idx++)), "Point");
                context.endElement();
            }
        }

        /**
         * Counts through the list without writing anything. Point attributes are emitted inside
         * each point element by serializeBody instead.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            int len = ((_Point == null)? 0 :_Point.size());
            while (idx!= len) {
                idx += 1;
            }
        }

        /**
         * Same counting loop as serializeAttributes, with no output. Namespaces for each point are
         * declared through childAsURIs in serializeBody.
         */
        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            int len = ((_Point == null)? 0 :_Point.size());
            while (idx!= len) {
                idx += 1;
            }
        }

        public Class getPrimaryInterface() {
            return (morphologyPointsTypeClass == null)?(morphologyPointsTypeClass = loadClass("org.lorleren.namespace.Morphology$PointsType")):morphologyPointsTypeClass;
        }

        /**
         * Same lazy grammar setup as the outer class, but it caches into this class's own
         * schemaFragment field.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        static {
            // Initializing this nested class also loads JAXBVersion, reusing the shared
            // jaxbVersionClass cache if the outer class already filled it.
            version = ((jaxbVersionClass == null)?(jaxbVersionClass = loadClass("org.lorleren.namespace.impl.JAXBVersion")):jaxbVersionClass);
        }

        /**
         * Four states. State 0 waits for the first point. State 1 is just inside a point, before
         * its content. State 2 waits for that point's closing tag. State 3 sits between points and
         * either starts another point or returns control to the parent.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return (MorphologyImpl.PointsTypeImpl.this);
            }

            /**
             * Example for points holding two point elements: point moves 0 to 1, its content moves
             * 1 to 2, the closing point tag moves 2 to 3, and the second point moves 3 back to 1.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                switch (state) {
                    case  0 :
                        if (("point" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // Any element inside a point, named diameter, z, y, x, id or anything else,
                    // starts a new PointImpl child. The child is appended to the list, and the
                    // handler continues in state 2 once the child finishes.
                    case  1 :
                        if (("diameter" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getPoint().add(((PointImpl) spawnChildFromEnterElement(((pointImplClass == null)?(pointImplClass = loadClass("org.lorleren.namespace.impl.PointImpl")):pointImplClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("z" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getPoint().add(((PointImpl) spawnChildFromEnterElement(((pointImplClass == null)?(pointImplClass = loadClass("org.lorleren.namespace.impl.PointImpl")):pointImplClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("y" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getPoint().add(((PointImpl) spawnChildFromEnterElement(((pointImplClass == null)?(pointImplClass = loadClass("org.lorleren.namespace.impl.PointImpl")):pointImplClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("x" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getPoint().add(((PointImpl) spawnChildFromEnterElement(((pointImplClass == null)?(pointImplClass = loadClass("org.lorleren.namespace.impl.PointImpl")):pointImplClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getPoint().add(((PointImpl) spawnChildFromEnterElement(((pointImplClass == null)?(pointImplClass = loadClass("org.lorleren.namespace.impl.PointImpl")):pointImplClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        _getPoint().add(((PointImpl) spawnChildFromEnterElement(((pointImplClass == null)?(pointImplClass = loadClass("org.lorleren.namespace.impl.PointImpl")):pointImplClass), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    // After one point, another point repeats the cycle. Any other element ends the
                    // list and is passed to the parent handler.
                    case  3 :
                        if (("point" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    // A point that closes in state 1 had no content. A PointImpl is still spawned
                    // and appended, so an empty point still counts as a list entry.
                    case  1 :
                        _getPoint().add(((PointImpl) spawnChildFromLeaveElement(((pointImplClass == null)?(pointImplClass = loadClass("org.lorleren.namespace.impl.PointImpl")):pointImplClass), 2, ___uri, ___local, ___qname)));
                        return ;
                    // Pops the attributes pushed when this point opened and moves to state 3,
                    // ready for another point or for the end of the list.
                    case  2 :
                        if (("point" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    // In state 3 a closing tag belongs to the enclosing points element. The parent
                    // then receives it in its state 10 and returns to its state 0.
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
                    // An attribute in state 1 also starts and appends a PointImpl child, which
                    // then receives the attribute event.
                    case  1 :
                        _getPoint().add(((PointImpl) spawnChildFromEnterAttribute(((pointImplClass == null)?(pointImplClass = loadClass("org.lorleren.namespace.impl.PointImpl")):pointImplClass), 2, ___uri, ___local, ___qname)));
                        return ;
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
                    case  1 :
                        _getPoint().add(((PointImpl) spawnChildFromLeaveAttribute(((pointImplClass == null)?(pointImplClass = loadClass("org.lorleren.namespace.impl.PointImpl")):pointImplClass), 2, ___uri, ___local, ___qname)));
                        return ;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        break;
                }
            }

            /**
             * Text directly inside a point starts and appends a PointImpl child. Text between
             * points goes to the parent, and text in other states falls through unhandled.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    switch (state) {
                        case  1 :
                            _getPoint().add(((PointImpl) spawnChildFromText(((pointImplClass == null)?(pointImplClass = loadClass("org.lorleren.namespace.impl.PointImpl")):pointImplClass), 2, value)));
                            return ;
                        case  3 :
                            revertToParentFromText(value);
                            break;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

    /**
     * Holds the repeated feature entries of a features element. The list, serialization and state
     * machine follow the same pattern as PointsTypeImpl, with entries of the Feature class loaded
     * by name.
     */
    public static class FeaturesTypeImpl
        implements Morphology.FeaturesType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * Stays null until _getFeature first runs. A null list serializes as no feature elements.
         */
        protected ListImpl _Feature;
        public final static Class version;
        private static Grammar schemaFragment;

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return (morphologyFeaturesTypeClass == null)?(morphologyFeaturesTypeClass = loadClass("org.lorleren.namespace.Morphology$FeaturesType")):morphologyFeaturesTypeClass;
        }

        /**
         * Creates the backing list lazily and then returns the same instance, so getFeature
         * callers and the unmarshaller share it.
         */
        protected ListImpl _getFeature() {
            if (_Feature == null) {
                _Feature = new ListImpl(new ArrayList());
            }
            return _Feature;
        }

        public List getFeature() {
            return _getFeature();
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new MorphologyImpl.FeaturesTypeImpl.Unmarshaller(context);
        }

        /**
         * One feature element per list entry, in order. Each entry's URIs, attributes and body are
         * written in that order, between endNamespaceDecls and endAttributes.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            int len = ((_Feature == null)? 0 :_Feature.size());
            while (idx!= len) {
                context.startElement("http://www.lorleren.org/namespace", "feature");
                // Copies of idx keep the three child calls on the same entry, and only the body
                // call advances the loop. Example: with 3 entries idx goes 0, 1, 2, 3, and the
                // loop stops at 3.
                int idx_0 = idx;
                context.childAsURIs(((JAXBObject) _Feature.get(idx_0++)), "Feature");
                context.endNamespaceDecls();
                int idx_1 = idx;
                context.childAsAttributes(((JAXBObject) _Feature.get(idx_1++)), "Feature");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _Feature.get(idx++)), "Feature");
                context.endElement();
            }
        }

        /**
         * Only walks the list. Feature attributes are written inside each feature element by
         * serializeBody.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            int len = ((_Feature == null)? 0 :_Feature.size());
            while (idx!= len) {
                idx += 1;
            }
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            int len = ((_Feature == null)? 0 :_Feature.size());
            while (idx!= len) {
                idx += 1;
            }
        }

        public Class getPrimaryInterface() {
            return (morphologyFeaturesTypeClass == null)?(morphologyFeaturesTypeClass = loadClass("org.lorleren.namespace.Morphology$FeaturesType")):morphologyFeaturesTypeClass;
        }

        /**
         * Caches the grammar in this class's own schemaFragment on first use. Each call returns a
         * new declaration around it.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        static {
            version = ((jaxbVersionClass == null)?(jaxbVersionClass = loadClass("org.lorleren.namespace.impl.JAXBVersion")):jaxbVersionClass);
        }

        /**
         * Same four-state cycle as the points handler: 0 awaits the first feature, 1 is inside a
         * feature, 2 awaits its closing tag, and 3 sits between features.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return (MorphologyImpl.FeaturesTypeImpl.this);
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                switch (state) {
                    case  0 :
                        if (("feature" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // Every element inside a feature (name, properties, path, freePoints,
                    // manifold, polygon, polyhedron, sphere or any other) starts a new Feature
                    // child, which is appended to the list. Control returns in state 2.
                    case  1 :
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getFeature().add(((uk.ac.ed.morphml_handler.Feature) spawnChildFromEnterElement(((featureClass == null)?(featureClass = loadClass("uk.ac.ed.morphml_handler.Feature")):featureClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("properties" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getFeature().add(((uk.ac.ed.morphml_handler.Feature) spawnChildFromEnterElement(((featureClass == null)?(featureClass = loadClass("uk.ac.ed.morphml_handler.Feature")):featureClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("path" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getFeature().add(((uk.ac.ed.morphml_handler.Feature) spawnChildFromEnterElement(((featureClass == null)?(featureClass = loadClass("uk.ac.ed.morphml_handler.Feature")):featureClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("freePoints" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getFeature().add(((uk.ac.ed.morphml_handler.Feature) spawnChildFromEnterElement(((featureClass == null)?(featureClass = loadClass("uk.ac.ed.morphml_handler.Feature")):featureClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("manifold" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getFeature().add(((uk.ac.ed.morphml_handler.Feature) spawnChildFromEnterElement(((featureClass == null)?(featureClass = loadClass("uk.ac.ed.morphml_handler.Feature")):featureClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("polygon" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getFeature().add(((uk.ac.ed.morphml_handler.Feature) spawnChildFromEnterElement(((featureClass == null)?(featureClass = loadClass("uk.ac.ed.morphml_handler.Feature")):featureClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("polyhedron" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getFeature().add(((uk.ac.ed.morphml_handler.Feature) spawnChildFromEnterElement(((featureClass == null)?(featureClass = loadClass("uk.ac.ed.morphml_handler.Feature")):featureClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("sphere" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getFeature().add(((uk.ac.ed.morphml_handler.Feature) spawnChildFromEnterElement(((featureClass == null)?(featureClass = loadClass("uk.ac.ed.morphml_handler.Feature")):featureClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        _getFeature().add(((uk.ac.ed.morphml_handler.Feature) spawnChildFromEnterElement(((featureClass == null)?(featureClass = loadClass("uk.ac.ed.morphml_handler.Feature")):featureClass), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    // Another feature restarts the cycle at state 1. Any other element closes the
                    // list and goes to the parent, which expects the closing features tag in its
                    // state 6.
                    case  3 :
                        if (("feature" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    // A feature closing with no content still produces a Feature entry, spawned
                    // from this leave event.
                    case  1 :
                        _getFeature().add(((uk.ac.ed.morphml_handler.Feature) spawnChildFromLeaveElement(((featureClass == null)?(featureClass = loadClass("uk.ac.ed.morphml_handler.Feature")):featureClass), 2, ___uri, ___local, ___qname)));
                        return ;
                    // The matching closing feature tag pops that feature's attributes and moves to
                    // state 3. A different closing tag falls through to the base handler.
                    case  2 :
                        if (("feature" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    // The closing features tag arrives here and is passed to the parent handler.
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
                    // An attribute inside a feature in state 1 starts and appends a Feature child,
                    // which then receives the attribute event.
                    case  1 :
                        _getFeature().add(((uk.ac.ed.morphml_handler.Feature) spawnChildFromEnterAttribute(((featureClass == null)?(featureClass = loadClass("uk.ac.ed.morphml_handler.Feature")):featureClass), 2, ___uri, ___local, ___qname)));
                        return ;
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
                    case  1 :
                        _getFeature().add(((uk.ac.ed.morphml_handler.Feature) spawnChildFromLeaveAttribute(((featureClass == null)?(featureClass = loadClass("uk.ac.ed.morphml_handler.Feature")):featureClass), 2, ___uri, ___local, ___qname)));
                        return ;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        break;
                }
            }

            /**
             * Text inside a feature in state 1 starts a Feature child. Text between features goes
             * to the parent, and text in other states is not handled here.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    switch (state) {
                        case  1 :
                            _getFeature().add(((uk.ac.ed.morphml_handler.Feature) spawnChildFromText(((featureClass == null)?(featureClass = loadClass("uk.ac.ed.morphml_handler.Feature")):featureClass), 2, value)));
                            return ;
                        case  3 :
                            revertToParentFromText(value);
                            break;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

    /**
     * Holds the repeated cell entries of a cells element, using the same lazy list, serialization
     * loop and four-state unmarshaller as the points and features holders. Its entries are of the
     * Cell class loaded by name.
     */
    public static class CellsTypeImpl
        implements Morphology.CellsType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * Stays null until _getCell first runs. serializeBody then writes no cell elements.
         */
        protected ListImpl _Cell;
        public final static Class version;
        private static Grammar schemaFragment;

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return (morphologyCellsTypeClass == null)?(morphologyCellsTypeClass = loadClass("org.lorleren.namespace.Morphology$CellsType")):morphologyCellsTypeClass;
        }

        /**
         * Lazily creates the backing list and returns the same instance on every call, so entries
         * added through getCell are the ones written.
         */
        protected ListImpl _getCell() {
            if (_Cell == null) {
                _Cell = new ListImpl(new ArrayList());
            }
            return _Cell;
        }

        public List getCell() {
            return _getCell();
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new MorphologyImpl.CellsTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes one cell element per entry. Example: two cells give two start/end pairs for
         * indexes 0 and 1, and the loop ends when idx equals 2.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            int len = ((_Cell == null)? 0 :_Cell.size());
            while (idx!= len) {
                context.startElement("http://www.lorleren.org/namespace", "cell");
                // idx_0 and idx_1 let the URI and attribute calls read entry idx without advancing
                // it. The body call's idx++ is the loop's only step.
                int idx_0 = idx;
                context.childAsURIs(((JAXBObject) _Cell.get(idx_0++)), "Cell");
                context.endNamespaceDecls();
                int idx_1 = idx;
                context.childAsAttributes(((JAXBObject) _Cell.get(idx_1++)), "Cell");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _Cell.get(idx++)), "Cell");
                context.endElement();
            }
        }

        /**
         * Only walks the list without writing. Cell attributes go out inside each cell element in
         * serializeBody.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            int len = ((_Cell == null)? 0 :_Cell.size());
            while (idx!= len) {
                idx += 1;
            }
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            int len = ((_Cell == null)? 0 :_Cell.size());
            while (idx!= len) {
                idx += 1;
            }
        }

        public Class getPrimaryInterface() {
            return (morphologyCellsTypeClass == null)?(morphologyCellsTypeClass = loadClass("org.lorleren.namespace.Morphology$CellsType")):morphologyCellsTypeClass;
        }

        /**
         * Caches a grammar in this class's own field on first call. Each call returns a new
         * declaration wrapping it.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        static {
            version = ((jaxbVersionClass == null)?(jaxbVersionClass = loadClass("org.lorleren.namespace.impl.JAXBVersion")):jaxbVersionClass);
        }

        /**
         * State 0 awaits the first cell, 1 is inside a cell, 2 awaits its closing tag, and 3 sits
         * between cells. The parent hands over control on the first cell element and takes it back
         * when a non-cell event arrives in state 3.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return (MorphologyImpl.CellsTypeImpl.this);
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                switch (state) {
                    case  0 :
                        if (("cell" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // Every element inside a cell (name, properties, cellBody, segments,
                    // freePoints, spines or any other) starts a new Cell child. The child is
                    // appended to the list, and control returns in state 2.
                    case  1 :
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getCell().add(((uk.ac.ed.morphml_handler.Cell) spawnChildFromEnterElement(((cellClass == null)?(cellClass = loadClass("uk.ac.ed.morphml_handler.Cell")):cellClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("properties" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getCell().add(((uk.ac.ed.morphml_handler.Cell) spawnChildFromEnterElement(((cellClass == null)?(cellClass = loadClass("uk.ac.ed.morphml_handler.Cell")):cellClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("cellBody" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getCell().add(((uk.ac.ed.morphml_handler.Cell) spawnChildFromEnterElement(((cellClass == null)?(cellClass = loadClass("uk.ac.ed.morphml_handler.Cell")):cellClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("segments" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getCell().add(((uk.ac.ed.morphml_handler.Cell) spawnChildFromEnterElement(((cellClass == null)?(cellClass = loadClass("uk.ac.ed.morphml_handler.Cell")):cellClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("freePoints" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getCell().add(((uk.ac.ed.morphml_handler.Cell) spawnChildFromEnterElement(((cellClass == null)?(cellClass = loadClass("uk.ac.ed.morphml_handler.Cell")):cellClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("spines" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getCell().add(((uk.ac.ed.morphml_handler.Cell) spawnChildFromEnterElement(((cellClass == null)?(cellClass = loadClass("uk.ac.ed.morphml_handler.Cell")):cellClass), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        _getCell().add(((uk.ac.ed.morphml_handler.Cell) spawnChildFromEnterElement(((cellClass == null)?(cellClass = loadClass("uk.ac.ed.morphml_handler.Cell")):cellClass), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    // Another cell restarts at state 1. Any other element is passed to the parent,
                    // whose state 2 expects the closing cells tag.
                    case  3 :
                        if (("cell" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    // A cell that closes with no content still yields a Cell entry, spawned from
                    // this leave event.
                    case  1 :
                        _getCell().add(((uk.ac.ed.morphml_handler.Cell) spawnChildFromLeaveElement(((cellClass == null)?(cellClass = loadClass("uk.ac.ed.morphml_handler.Cell")):cellClass), 2, ___uri, ___local, ___qname)));
                        return ;
                    // Only the matching closing cell tag pops this cell's attributes and advances
                    // to state 3. Any other tag goes to the base handler.
                    case  2 :
                        if (("cell" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    // The closing cells tag reaches this state and is handed to the parent. The
                    // parent pops its attributes and returns to its state 0.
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
                    // An attribute in state 1 also begins a Cell child and appends it. Attribute
                    // events in state 3 go to the parent.
                    case  1 :
                        _getCell().add(((uk.ac.ed.morphml_handler.Cell) spawnChildFromEnterAttribute(((cellClass == null)?(cellClass = loadClass("uk.ac.ed.morphml_handler.Cell")):cellClass), 2, ___uri, ___local, ___qname)));
                        return ;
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
                    case  1 :
                        _getCell().add(((uk.ac.ed.morphml_handler.Cell) spawnChildFromLeaveAttribute(((cellClass == null)?(cellClass = loadClass("uk.ac.ed.morphml_handler.Cell")):cellClass), 2, ___uri, ___local, ___qname)));
                        return ;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        break;
                }
            }

            /**
             * Text inside a cell in state 1 begins and appends a Cell child. Text between cells
             * goes to the parent. Runtime failures from either path go through
             * handleUnexpectedTextException.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    switch (state) {
                        case  1 :
                            _getCell().add(((uk.ac.ed.morphml_handler.Cell) spawnChildFromText(((cellClass == null)?(cellClass = loadClass("uk.ac.ed.morphml_handler.Cell")):cellClass), 2, value)));
                            return ;
                        case  3 :
                            revertToParentFromText(value);
                            break;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }
}
