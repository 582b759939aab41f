/*
 * Sets up a binding context for a family of data interfaces and hands out one concrete object per
 * interface. When the class loads, static fields are set in source order: the two maps are created
 * empty, then passed into the shared grammarInfo. Only after that does the static block fill them.
 * It maps each interface to an implementation class name, and five qualified element names to
 * interfaces. Each create method constructs exactly the class its interface is mapped to in the
 * static block, so the two places must be changed together.
 */
package org.lorleren.namespace;

import javax.xml.namespace.QName;

/**
 * All shared state is static, so every instance of this context works from the same grammarInfo
 * and the same two maps.
 */
public class ObjectFactory extends org.lorleren.namespace.impl.runtime.DefaultJAXBContextImpl {
    /**
     * Keys are interface Class objects and values are implementation class names held as strings.
     * HashMap rounds the requested capacity of 45 up to a 64-slot table with a resize threshold of
     * 48 at load factor 0.75, so the 33 entries added in the static block never trigger a rehash.
     */
    private static java.util.HashMap defaultImplementations = new java.util.HashMap(45, 0.75F);
    /**
     * Keys are qualified element names and values are interface Class objects; the static block
     * adds five entries.
     */
    private static java.util.HashMap rootTagMap = new java.util.HashMap();
    /**
     * This initialiser runs before the static block, so both maps are still empty when they are
     * handed over here and get their entries only afterwards. The class field is read as
     * ObjectFactory.objectFactoryClass because it is declared further down. A simple-name forward
     * reference inside an initialiser would not compile, while the qualified read sees the default
     * null and so calls loadClass.
     */
    public static final org.lorleren.namespace.impl.runtime.GrammarInfo grammarInfo = new org.lorleren.namespace.impl.runtime.GrammarInfoImpl(rootTagMap, defaultImplementations, ((ObjectFactory.objectFactoryClass == null) ? (ObjectFactory.objectFactoryClass = loadClass("org.lorleren.namespace.ObjectFactory")) : ObjectFactory.objectFactoryClass));
    /**
     * The version class is loaded during class initialisation, so if it cannot be found,
     * ObjectFactory itself fails to initialise.
     */
    public static final java.lang.Class version = ((ObjectFactory.jaxbVersionClass == null) ? (ObjectFactory.jaxbVersionClass = loadClass("org.lorleren.namespace.impl.JAXBVersion")) : ObjectFactory.jaxbVersionClass);
    // Class references, loaded on first use
    static java.lang.Class objectFactoryClass;
    static java.lang.Class jaxbVersionClass;
    /**
     * Each field from here on stays null until the static block first loads it through loadClass.
     * Later ternaries reuse the stored Class instead of loading it again.
     */
    static java.lang.Class affineWarpPointClass;
    static java.lang.Class affineWarpDataClass;
    static java.lang.Class cellClass;
    static java.lang.Class morphologyListClass;
    static java.lang.Class spineClass;
    static java.lang.Class polygonClass;
    static java.lang.Class polyhedronClass;
    static java.lang.Class pointClass;
    static java.lang.Class propertiesClass;
    static java.lang.Class manifoldClass;
    static java.lang.Class polyhedronPolygonsTypeClass;
    static java.lang.Class morphologyPointsTypeClass;
    static java.lang.Class cellSpinesTypeClass;
    static java.lang.Class morphologyClass;
    static java.lang.Class rootMorphologyListClass;
    static java.lang.Class dendriticClass;
    static java.lang.Class rootMorphologyClass;
    static java.lang.Class affineWarpDataStructureClass;
    static java.lang.Class segmentClass;
    static java.lang.Class sphereClass;
    static java.lang.Class freePointsClass;
    static java.lang.Class rootMorphologyDataClass;
    static java.lang.Class cellSegmentsTypeClass;
    static java.lang.Class cellBodyClass;
    static java.lang.Class morphologyCellsTypeClass;
    static java.lang.Class morphologyFeaturesTypeClass;
    static java.lang.Class featureClass;
    static java.lang.Class warpDataClass;
    static java.lang.Class morphologyDataClass;
    static java.lang.Class propertyClass;
    static java.lang.Class pointIdsClass;
    static java.lang.Class pathClass;
    static java.lang.Class warpDataStructureClass;

    /**
     * Class initialisation, including the static block, has completed before any constructor runs,
     * so the grammarInfo passed here already refers to filled maps.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * Delegates unchanged to the base context; the override adds no behaviour of its own.
     */
    public java.lang.Object newInstance(java.lang.Class javaContentInterface)
            throws javax.xml.bind.JAXBException {
        return super.newInstance(javaContentInterface);
    }

    /**
     * Property lookup is handled entirely by the base context.
     */
    public java.lang.Object getProperty(java.lang.String name)
            throws javax.xml.bind.PropertyException {
        return super.getProperty(name);
    }

    /**
     * The name and value go to the base context as given, with no checks here.
     */
    public void setProperty(java.lang.String name, java.lang.Object value)
            throws javax.xml.bind.PropertyException {
        super.setProperty(name, value);
    }

    /**
     * Builds a new object on every call; nothing is cached or shared between callers.
     */
    public org.lorleren.namespace.AffineWarpPoint createAffineWarpPoint()
            throws javax.xml.bind.JAXBException {
        // This implementation comes from a package outside the impl subpackage, matching the
        // string mapped to AffineWarpPoint in the static block.
        return new uk.ac.ed.morphml_handler.AffineWarpPoint();
    }

    public org.lorleren.namespace.AffineWarpData createAffineWarpData()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.AffineWarpDataImpl();
    }

    public org.lorleren.namespace.Cell createCell()
            throws javax.xml.bind.JAXBException {
        return new uk.ac.ed.morphml_handler.Cell();
    }

    public org.lorleren.namespace.MorphologyList createMorphologyList()
            throws javax.xml.bind.JAXBException {
        return new uk.ac.ed.morphml_handler.MorphologyList();
    }

    public org.lorleren.namespace.Spine createSpine()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.SpineImpl();
    }

    public org.lorleren.namespace.Polygon createPolygon()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.PolygonImpl();
    }

    public org.lorleren.namespace.Polyhedron createPolyhedron()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.PolyhedronImpl();
    }

    public org.lorleren.namespace.Point createPoint()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.PointImpl();
    }

    public org.lorleren.namespace.Properties createProperties()
            throws javax.xml.bind.JAXBException {
        return new uk.ac.ed.morphml_handler.Properties();
    }

    public org.lorleren.namespace.Manifold createManifold()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.ManifoldImpl();
    }

    /**
     * Nested interfaces are built from the matching nested class inside the enclosing Impl class.
     */
    public org.lorleren.namespace.Polyhedron.PolygonsType createPolyhedronPolygonsType()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.PolyhedronImpl.PolygonsTypeImpl();
    }

    public org.lorleren.namespace.Morphology.PointsType createMorphologyPointsType()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.MorphologyImpl.PointsTypeImpl();
    }

    public org.lorleren.namespace.Cell.SpinesType createCellSpinesType()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.CellImpl.SpinesTypeImpl();
    }

    public org.lorleren.namespace.Morphology createMorphology()
            throws javax.xml.bind.JAXBException {
        // The class created here is the same one mapped to Morphology in the static block, so a
        // change to either one must be made in both.
        return new uk.ac.ed.morphml_handler.Morphology();
    }

    public org.lorleren.namespace.RootMorphologyList createRootMorphologyList()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.RootMorphologyListImpl();
    }

    public org.lorleren.namespace.Dendritic createDendritic()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.DendriticImpl();
    }

    public org.lorleren.namespace.RootMorphology createRootMorphology()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.RootMorphologyImpl();
    }

    public org.lorleren.namespace.AffineWarpDataStructure createAffineWarpDataStructure()
            throws javax.xml.bind.JAXBException {
        return new uk.ac.ed.morphml_handler.AffineWarpDataStructure();
    }

    public org.lorleren.namespace.Segment createSegment()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.SegmentImpl();
    }

    public org.lorleren.namespace.Sphere createSphere()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.SphereImpl();
    }

    public org.lorleren.namespace.FreePoints createFreePoints()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.FreePointsImpl();
    }

    public org.lorleren.namespace.RootMorphologyData createRootMorphologyData()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.RootMorphologyDataImpl();
    }

    public org.lorleren.namespace.Cell.SegmentsType createCellSegmentsType()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.CellImpl.SegmentsTypeImpl();
    }

    public org.lorleren.namespace.CellBody createCellBody()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.CellBodyImpl();
    }

    public org.lorleren.namespace.Morphology.CellsType createMorphologyCellsType()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.MorphologyImpl.CellsTypeImpl();
    }

    public org.lorleren.namespace.Morphology.FeaturesType createMorphologyFeaturesType()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.MorphologyImpl.FeaturesTypeImpl();
    }

    public org.lorleren.namespace.Feature createFeature()
            throws javax.xml.bind.JAXBException {
        // Like several other factories here, this one returns a class from the package outside
        // impl.
        return new uk.ac.ed.morphml_handler.Feature();
    }

    public org.lorleren.namespace.WarpData createWarpData()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.WarpDataImpl();
    }

    public org.lorleren.namespace.MorphologyData createMorphologyData()
            throws javax.xml.bind.JAXBException {
        return new uk.ac.ed.morphml_handler.MorphologyData();
    }

    public org.lorleren.namespace.Property createProperty()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.PropertyImpl();
    }

    public org.lorleren.namespace.PointIds createPointIds()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.PointIdsImpl();
    }

    public org.lorleren.namespace.Path createPath()
            throws javax.xml.bind.JAXBException {
        return new org.lorleren.namespace.impl.PathImpl();
    }

    public org.lorleren.namespace.WarpDataStructure createWarpDataStructure()
            throws javax.xml.bind.JAXBException {
        // This is the last of the 33 create methods, one for each entry in defaultImplementations.
        return new org.lorleren.namespace.impl.WarpDataStructureImpl();
    }

    /**
     * Class.forName looks the name up through the loader that defined ObjectFactory and also
     * initialises the loaded class. The name must be a binary name, which is why nested types are
     * given with '$'.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);

        } catch (java.lang.ClassNotFoundException e) {
            // The checked exception is turned into an Error, and only its message is kept. Thrown
            // from a static initialiser, an Error propagates as it is and leaves ObjectFactory
            // failed to initialise.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Each put first fills the cached Class field for the interface and then maps it to a
        // plain class-name string. This line does not load the implementation class.
        defaultImplementations.put(((affineWarpPointClass == null) ? (affineWarpPointClass = loadClass("org.lorleren.namespace.AffineWarpPoint")) : affineWarpPointClass), "uk.ac.ed.morphml_handler.AffineWarpPoint");
        defaultImplementations.put(((affineWarpDataClass == null) ? (affineWarpDataClass = loadClass("org.lorleren.namespace.AffineWarpData")) : affineWarpDataClass), "org.lorleren.namespace.impl.AffineWarpDataImpl");
        defaultImplementations.put(((cellClass == null) ? (cellClass = loadClass("org.lorleren.namespace.Cell")) : cellClass), "uk.ac.ed.morphml_handler.Cell");
        defaultImplementations.put(((morphologyListClass == null) ? (morphologyListClass = loadClass("org.lorleren.namespace.MorphologyList")) : morphologyListClass), "uk.ac.ed.morphml_handler.MorphologyList");
        defaultImplementations.put(((spineClass == null) ? (spineClass = loadClass("org.lorleren.namespace.Spine")) : spineClass), "org.lorleren.namespace.impl.SpineImpl");
        defaultImplementations.put(((polygonClass == null) ? (polygonClass = loadClass("org.lorleren.namespace.Polygon")) : polygonClass), "org.lorleren.namespace.impl.PolygonImpl");
        defaultImplementations.put(((polyhedronClass == null) ? (polyhedronClass = loadClass("org.lorleren.namespace.Polyhedron")) : polyhedronClass), "org.lorleren.namespace.impl.PolyhedronImpl");
        defaultImplementations.put(((pointClass == null) ? (pointClass = loadClass("org.lorleren.namespace.Point")) : pointClass), "org.lorleren.namespace.impl.PointImpl");
        defaultImplementations.put(((propertiesClass == null) ? (propertiesClass = loadClass("org.lorleren.namespace.Properties")) : propertiesClass), "uk.ac.ed.morphml_handler.Properties");
        defaultImplementations.put(((manifoldClass == null) ? (manifoldClass = loadClass("org.lorleren.namespace.Manifold")) : manifoldClass), "org.lorleren.namespace.impl.ManifoldImpl");
        // The key is looked up with '$' because Class.forName needs the binary name of a nested
        // interface. The mapped implementation name keeps the dotted source form.
        defaultImplementations.put(((polyhedronPolygonsTypeClass == null) ? (polyhedronPolygonsTypeClass = loadClass("org.lorleren.namespace.Polyhedron$PolygonsType")) : polyhedronPolygonsTypeClass), "org.lorleren.namespace.impl.PolyhedronImpl.PolygonsTypeImpl");
        defaultImplementations.put(((morphologyPointsTypeClass == null) ? (morphologyPointsTypeClass = loadClass("org.lorleren.namespace.Morphology$PointsType")) : morphologyPointsTypeClass), "org.lorleren.namespace.impl.MorphologyImpl.PointsTypeImpl");
        defaultImplementations.put(((cellSpinesTypeClass == null) ? (cellSpinesTypeClass = loadClass("org.lorleren.namespace.Cell$SpinesType")) : cellSpinesTypeClass), "org.lorleren.namespace.impl.CellImpl.SpinesTypeImpl");
        defaultImplementations.put(((morphologyClass == null) ? (morphologyClass = loadClass("org.lorleren.namespace.Morphology")) : morphologyClass), "uk.ac.ed.morphml_handler.Morphology");
        defaultImplementations.put(((rootMorphologyListClass == null) ? (rootMorphologyListClass = loadClass("org.lorleren.namespace.RootMorphologyList")) : rootMorphologyListClass), "org.lorleren.namespace.impl.RootMorphologyListImpl");
        defaultImplementations.put(((dendriticClass == null) ? (dendriticClass = loadClass("org.lorleren.namespace.Dendritic")) : dendriticClass), "org.lorleren.namespace.impl.DendriticImpl");
        defaultImplementations.put(((rootMorphologyClass == null) ? (rootMorphologyClass = loadClass("org.lorleren.namespace.RootMorphology")) : rootMorphologyClass), "org.lorleren.namespace.impl.RootMorphologyImpl");
        defaultImplementations.put(((affineWarpDataStructureClass == null) ? (affineWarpDataStructureClass = loadClass("org.lorleren.namespace.AffineWarpDataStructure")) : affineWarpDataStructureClass), "uk.ac.ed.morphml_handler.AffineWarpDataStructure");
        defaultImplementations.put(((segmentClass == null) ? (segmentClass = loadClass("org.lorleren.namespace.Segment")) : segmentClass), "org.lorleren.namespace.impl.SegmentImpl");
        defaultImplementations.put(((sphereClass == null) ? (sphereClass = loadClass("org.lorleren.namespace.Sphere")) : sphereClass), "org.lorleren.namespace.impl.SphereImpl");
        defaultImplementations.put(((freePointsClass == null) ? (freePointsClass = loadClass("org.lorleren.namespace.FreePoints")) : freePointsClass), "org.lorleren.namespace.impl.FreePointsImpl");
        defaultImplementations.put(((rootMorphologyDataClass == null) ? (rootMorphologyDataClass = loadClass("org.lorleren.namespace.RootMorphologyData")) : rootMorphologyDataClass), "org.lorleren.namespace.impl.RootMorphologyDataImpl");
        defaultImplementations.put(((cellSegmentsTypeClass == null) ? (cellSegmentsTypeClass = loadClass("org.lorleren.namespace.Cell$SegmentsType")) : cellSegmentsTypeClass), "org.lorleren.namespace.impl.CellImpl.SegmentsTypeImpl");
        defaultImplementations.put(((cellBodyClass == null) ? (cellBodyClass = loadClass("org.lorleren.namespace.CellBody")) : cellBodyClass), "org.lorleren.namespace.impl.CellBodyImpl");
        defaultImplementations.put(((morphologyCellsTypeClass == null) ? (morphologyCellsTypeClass = loadClass("org.lorleren.namespace.Morphology$CellsType")) : morphologyCellsTypeClass), "org.lorleren.namespace.impl.MorphologyImpl.CellsTypeImpl");
        defaultImplementations.put(((morphologyFeaturesTypeClass == null) ? (morphologyFeaturesTypeClass = loadClass("org.lorleren.namespace.Morphology$FeaturesType")) : morphologyFeaturesTypeClass), "org.lorleren.namespace.impl.MorphologyImpl.FeaturesTypeImpl");
        defaultImplementations.put(((featureClass == null) ? (featureClass = loadClass("org.lorleren.namespace.Feature")) : featureClass), "uk.ac.ed.morphml_handler.Feature");
        defaultImplementations.put(((warpDataClass == null) ? (warpDataClass = loadClass("org.lorleren.namespace.WarpData")) : warpDataClass), "org.lorleren.namespace.impl.WarpDataImpl");
        defaultImplementations.put(((morphologyDataClass == null) ? (morphologyDataClass = loadClass("org.lorleren.namespace.MorphologyData")) : morphologyDataClass), "uk.ac.ed.morphml_handler.MorphologyData");
        defaultImplementations.put(((propertyClass == null) ? (propertyClass = loadClass("org.lorleren.namespace.Property")) : propertyClass), "org.lorleren.namespace.impl.PropertyImpl");
        defaultImplementations.put(((pointIdsClass == null) ? (pointIdsClass = loadClass("org.lorleren.namespace.PointIds")) : pointIdsClass), "org.lorleren.namespace.impl.PointIdsImpl");
        defaultImplementations.put(((pathClass == null) ? (pathClass = loadClass("org.lorleren.namespace.Path")) : pathClass), "org.lorleren.namespace.impl.PathImpl");
        // This is the 33rd and last defaultImplementations entry; it matches what
        // createWarpDataStructure returns.
        defaultImplementations.put(((warpDataStructureClass == null) ? (warpDataStructureClass = loadClass("org.lorleren.namespace.WarpDataStructure")) : warpDataStructureClass), "org.lorleren.namespace.impl.WarpDataStructureImpl");
        // Root entries reuse Class objects cached by the puts above. affineWarpDataClass was set
        // by the second put, so this ternary takes its non-null branch and loadClass is not called
        // again.
        rootTagMap.put(new QName("http://www.lorleren.org/namespace", "affine_warp_data"), ((affineWarpDataClass == null) ? (affineWarpDataClass = loadClass("org.lorleren.namespace.AffineWarpData")) : affineWarpDataClass));
        // QName equality compares the namespace URI and the local part exactly, so these keys are
        // case-sensitive. Their spellings mix underscored lower case with capitalised words.
        rootTagMap.put(new QName("http://www.lorleren.org/namespace", "RootMorphology"), ((rootMorphologyClass == null) ? (rootMorphologyClass = loadClass("org.lorleren.namespace.RootMorphology")) : rootMorphologyClass));
        rootTagMap.put(new QName("http://www.lorleren.org/namespace", "RootMorphologyData"), ((rootMorphologyDataClass == null) ? (rootMorphologyDataClass = loadClass("org.lorleren.namespace.RootMorphologyData")) : rootMorphologyDataClass));
        rootTagMap.put(new QName("http://www.lorleren.org/namespace", "warp_data"), ((warpDataClass == null) ? (warpDataClass = loadClass("org.lorleren.namespace.WarpData")) : warpDataClass));
        // Five root names are registered: two data forms and three Root-prefixed types. All five
        // are keyed under the same namespace URI.
        rootTagMap.put(new QName("http://www.lorleren.org/namespace", "RootMorphologyList"), ((rootMorphologyListClass == null) ? (rootMorphologyListClass = loadClass("org.lorleren.namespace.RootMorphologyList")) : rootMorphologyListClass));
    }
}
