package org.lorleren.namespace.impl;

import com.sun.xml.bind.JAXBObject;

import java.math.BigInteger;
import java.util.Calendar;

public class MorphologyDataImpl implements org.lorleren.namespace.MorphologyData, JAXBObject, org.lorleren.namespace.impl.runtime.UnmarshallableObject, org.lorleren.namespace.impl.runtime.XMLSerializable, org.lorleren.namespace.impl.runtime.ValidatableObject
{

    /**
     * Reference-typed fields start as null, and serializeBody tests most of them for null to
     * decide whether their element is written at all.
     */
    protected String _ContributedBy;
    /**
     * Becomes true once setIsReferenceBrain or eatText16 stores a value. serializeBody writes
     * is_reference_brain only while this is true, so "never given" and "given as false" produce
     * different XML.
     */
    protected boolean has_IsReferenceBrain;
    /**
     * Read on its own this cannot tell "unset" from "false", because both give false;
     * has_IsReferenceBrain carries that difference.
     */
    protected boolean _IsReferenceBrain;
    protected String _ImageFile;
    /**
     * Filled from text by DatatypeConverter.parseDate in eatText15 and printed back with printDate
     * in serializeBody.
     */
    protected Calendar _ContributedDate;
    protected String _Strain;
    protected String _NeuronStructure;
    protected String _AnatomicalTracers;
    protected String _WarpAlgorithmType;
    /**
     * May hold an AffineWarpDataImpl, a WarpDataImpl or a WarpDataStructureImpl when filled by the
     * Unmarshaller, or any WarpDataStructure a caller sets. The serializer casts it to JAXBObject.
     */
    protected org.lorleren.namespace.WarpDataStructure _WarpData;
    protected String _CuttingInstrument;
    /**
     * Set by setThickness or by a successful parse in eatText7; it is the only test serializeBody
     * uses for the thickness element.
     */
    protected boolean has_Thickness;
    protected float _Thickness;
    /**
     * Plays the same role for _Weight: setWeight or eatText14 set it, and serializeBody writes the
     * weight element only while it is true.
     */
    protected boolean has_Weight;
    protected float _Weight;
    protected String _RawDataFile;
    protected String _BlockingSymmetry;
    protected String _CellTypes;
    protected String _DataAcquisitionSystem;
    protected String _Tracing;
    protected String _DataAnalysisSystem;
    protected String _HistologicalProcessing;
    protected String _WarpedDataFile;
    /**
     * Parsed with DatatypeConverter.parseInteger, so integers of any length fit; for example " 007
     * " collapses and parses to 7.
     */
    protected BigInteger _UniqueId;
    protected String _BlockingOrientation;
    protected String _InjectionSite;
    protected String _Content;
    /**
     * Resolved during class initialization. If jaxbVersionClass is still null, loadClass looks the
     * class up by name, and a missing class becomes a NoClassDefFoundError that makes
     * initialization of this class fail.
     */
    public final static java.lang.Class version = MorphologyDataImpl.jaxbVersionClass != null ? MorphologyDataImpl.jaxbVersionClass : (MorphologyDataImpl.jaxbVersionClass = MorphologyDataImpl.loadClass("org.lorleren.namespace.impl.JAXBVersion"));

    /**
     * Filled on the first createRawValidator call and shared by every later validator built from
     * this class.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    // Lazily loaded class references, resolved by name on first use
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class morphologyDataClass;
    /**
     * Shared by the four state-35 branches of the Unmarshaller, so the first of them to run does
     * the lookup and the others reuse it.
     */
    static java.lang.Class warpDataStructureImplClass;
    static java.lang.Class affineWarpDataImplClass;
    static java.lang.Class warpDataImplClass;

    /**
     * Returns the Class for MorphologyData and caches it in morphologyDataClass on first use.
     * getPrimaryInterface reads and fills the same field, so both return the one cached object.
     */
    private static java.lang.Class primaryInterfaceClass() {
        return MorphologyDataImpl.morphologyDataClass != null ? MorphologyDataImpl.morphologyDataClass : (MorphologyDataImpl.morphologyDataClass = MorphologyDataImpl.loadClass("org.lorleren.namespace.MorphologyData"));
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getContributedBy() {
        return _ContributedBy;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setContributedBy(final String value) {
        _ContributedBy = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public boolean isIsReferenceBrain() {
        // Returns false both before any value is set and after setIsReferenceBrain(false);
        // has_IsReferenceBrain is what serialization looks at.
        return _IsReferenceBrain;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setIsReferenceBrain(final boolean value) {
        // Storing any value also marks it present, so even setIsReferenceBrain(false) makes
        // serializeBody emit is_reference_brain with text "false". Nothing shown here clears the
        // flag again.
        _IsReferenceBrain = value;
        has_IsReferenceBrain = true;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getImageFile() {
        return _ImageFile;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setImageFile(final String value) {
        _ImageFile = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public Calendar getContributedDate() {
        return _ContributedDate;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setContributedDate(final Calendar value) {
        _ContributedDate = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getStrain() {
        return _Strain;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setStrain(final String value) {
        _Strain = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getNeuronStructure() {
        return _NeuronStructure;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setNeuronStructure(final String value) {
        _NeuronStructure = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getAnatomicalTracers() {
        return _AnatomicalTracers;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setAnatomicalTracers(final String value) {
        _AnatomicalTracers = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getWarpAlgorithmType() {
        return _WarpAlgorithmType;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setWarpAlgorithmType(final String value) {
        _WarpAlgorithmType = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public org.lorleren.namespace.WarpDataStructure getWarpData() {
        // After unmarshalling, this holds whichever handler object was spawned for
        // affine_warp_data, warp_data or the state-35 path. A later warp element replaces an
        // earlier one.
        return _WarpData;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setWarpData(final org.lorleren.namespace.WarpDataStructure value) {
        // serializeBody, serializeURIs and serializeAttributes cast this value to JAXBObject. A
        // value that does not also implement it fails with ClassCastException when the object is
        // written, not here.
        _WarpData = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getCuttingInstrument() {
        return _CuttingInstrument;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setCuttingInstrument(final String value) {
        _CuttingInstrument = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public float getThickness() {
        // Returns 0.0f when nothing was set; has_Thickness separates that from a real zero.
        return _Thickness;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setThickness(final float value) {
        // Any float, including 0f or NaN, marks thickness present. serializeBody then prints it
        // with printFloat, so 0f is written as "0.0".
        _Thickness = value;
        has_Thickness = true;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public float getWeight() {
        // Returns 0.0f when nothing was set; check has_Weight to tell a missing weight from a zero
        // one.
        return _Weight;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setWeight(final float value) {
        // As with thickness, the flag turns on for every value. For example setWeight(2.5f) later
        // yields a weight element with text "2.5".
        _Weight = value;
        has_Weight = true;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getRawDataFile() {
        return _RawDataFile;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setRawDataFile(final String value) {
        // Stored exactly as given, whereas eatText8 collapses whitespace in parsed text. A value
        // set here with inner double spaces therefore reads back differently after a write and
        // re-read.
        _RawDataFile = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getBlockingSymmetry() {
        return _BlockingSymmetry;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setBlockingSymmetry(final String value) {
        _BlockingSymmetry = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getCellTypes() {
        return _CellTypes;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setCellTypes(final String value) {
        _CellTypes = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getDataAcquisitionSystem() {
        return _DataAcquisitionSystem;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setDataAcquisitionSystem(final String value) {
        _DataAcquisitionSystem = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getTracing() {
        return _Tracing;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setTracing(final String value) {
        _Tracing = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getDataAnalysisSystem() {
        return _DataAnalysisSystem;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setDataAnalysisSystem(final String value) {
        _DataAnalysisSystem = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getHistologicalProcessing() {
        return _HistologicalProcessing;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setHistologicalProcessing(final String value) {
        _HistologicalProcessing = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getWarpedDataFile() {
        return _WarpedDataFile;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setWarpedDataFile(final String value) {
        // Stored as given; text read from XML goes through WhiteSpaceProcessor.collapse in
        // eatText19 instead.
        _WarpedDataFile = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public BigInteger getUniqueId() {
        return _UniqueId;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setUniqueId(final BigInteger value) {
        // serializeBody prints this with DatatypeConverter.printInteger, so BigInteger 42 becomes
        // the text "42".
        _UniqueId = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getBlockingOrientation() {
        return _BlockingOrientation;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setBlockingOrientation(final String value) {
        _BlockingOrientation = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getInjectionSite() {
        return _InjectionSite;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setInjectionSite(final String value) {
        _InjectionSite = value;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public String getContent() {
        return _Content;
    }

    /**
     * Implement method from MorphologyData
     * 
     */
    public void setContent(final String value) {
        _Content = value;
    }

    /**
     * Implement method from UnmarshallableObject
     * 
     */
    public org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler createUnmarshaller(final org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
        // Each call builds a new inner Unmarshaller tied to this instance, so the fields it parses
        // are written into this object and not into a copy.
        return new MorphologyDataImpl.Unmarshaller(context);
    }

    /**
     * Implement method from XMLSerializable
     * 
     */
    public void serializeBody(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Child elements are written in this fixed order, unique_id first and is_reference_brain
        // last, whatever order they were read in. Each element uses the same sequence of calls:
        // start tag, end of namespace declarations, end of attributes, text, end tag.
        if (_UniqueId != null) {
            context.startElement("http://www.lorleren.org/namespace", "unique_id");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printInteger turns the BigInteger into decimal text. If conversion throws,
                // Util.handlePrintConversionException receives this object, the exception and the
                // context, and if it returns, endElement below still closes the tag.
                context.text(javax.xml.bind.DatatypeConverter.printInteger(_UniqueId), "UniqueId");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_ContributedBy != null) {
            context.startElement("http://www.lorleren.org/namespace", "contributed_by");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_ContributedBy, "ContributedBy");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_ContributedDate != null) {
            context.startElement("http://www.lorleren.org/namespace", "contributed_date");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printDate renders the Calendar as xsd:date text; a conversion failure goes to
                // the same print handler as the other fields.
                context.text(javax.xml.bind.DatatypeConverter.printDate(_ContributedDate), "ContributedDate");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        context.startElement("http://www.lorleren.org/namespace", "raw_data_file");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_RawDataFile, "RawDataFile");
        } catch (Exception e) {
            org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        if (_WarpAlgorithmType != null) {
            context.startElement("http://www.lorleren.org/namespace", "warp_algorithm_type");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_WarpAlgorithmType, "WarpAlgorithmType");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_WarpData != null) {
            // Warp data is written in one of two ways. When the value is a javax.xml.bind.Element,
            // only its body is written here, and its namespace URIs and attributes are supplied by
            // this object's serializeURIs and serializeAttributes.
            if (_WarpData instanceof javax.xml.bind.Element) {
                context.childAsBody(((com.sun.xml.bind.JAXBObject) _WarpData), "WarpData");
            } else {
                // Non-element warp data gets a warp_data wrapper opened here. The child's URIs are
                // added before endNamespaceDecls and its attributes before endAttributes, so both
                // attach to this wrapper tag before its body is written.
                context.startElement("http://www.lorleren.org/namespace", "warp_data");
                context.childAsURIs(((com.sun.xml.bind.JAXBObject) _WarpData), "WarpData");
                context.endNamespaceDecls();
                context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _WarpData), "WarpData");
                context.endAttributes();
                context.childAsBody(((com.sun.xml.bind.JAXBObject) _WarpData), "WarpData");
                context.endElement();
            }
        }
        if (_WarpedDataFile != null) {
            context.startElement("http://www.lorleren.org/namespace", "warped_data_file");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_WarpedDataFile, "WarpedDataFile");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Content != null) {
            context.startElement("http://www.lorleren.org/namespace", "content");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Content, "Content");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Strain != null) {
            context.startElement("http://www.lorleren.org/namespace", "strain");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Strain, "Strain");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // A primitive float has no null, so presence comes from has_Weight. printFloat gives text
        // such as "2.5" for 2.5f.
        if (has_Weight) {
            context.startElement("http://www.lorleren.org/namespace", "weight");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printFloat(_Weight), "Weight");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_BlockingOrientation != null) {
            context.startElement("http://www.lorleren.org/namespace", "blocking_orientation");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_BlockingOrientation, "BlockingOrientation");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_BlockingSymmetry != null) {
            context.startElement("http://www.lorleren.org/namespace", "blocking_symmetry");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_BlockingSymmetry, "BlockingSymmetry");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_CuttingInstrument != null) {
            context.startElement("http://www.lorleren.org/namespace", "cutting_instrument");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_CuttingInstrument, "CuttingInstrument");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Presence comes from has_Thickness for the same reason; the value is printed with
        // printFloat just like weight.
        if (has_Thickness) {
            context.startElement("http://www.lorleren.org/namespace", "thickness");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printFloat(_Thickness), "Thickness");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_ImageFile != null) {
            context.startElement("http://www.lorleren.org/namespace", "image_file");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_ImageFile, "ImageFile");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_HistologicalProcessing != null) {
            context.startElement("http://www.lorleren.org/namespace", "histological_processing");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_HistologicalProcessing, "HistologicalProcessing");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_DataAcquisitionSystem != null) {
            context.startElement("http://www.lorleren.org/namespace", "data_acquisition_system");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_DataAcquisitionSystem, "DataAcquisitionSystem");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_DataAnalysisSystem != null) {
            context.startElement("http://www.lorleren.org/namespace", "data_analysis_system");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_DataAnalysisSystem, "DataAnalysisSystem");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Tracing != null) {
            context.startElement("http://www.lorleren.org/namespace", "tracing");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Tracing, "Tracing");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_AnatomicalTracers != null) {
            context.startElement("http://www.lorleren.org/namespace", "anatomical_tracers");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_AnatomicalTracers, "AnatomicalTracers");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_NeuronStructure != null) {
            context.startElement("http://www.lorleren.org/namespace", "neuron_structure");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_NeuronStructure, "NeuronStructure");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_CellTypes != null) {
            context.startElement("http://www.lorleren.org/namespace", "cell_types");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_CellTypes, "CellTypes");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_InjectionSite != null) {
            context.startElement("http://www.lorleren.org/namespace", "injection_site");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_InjectionSite, "InjectionSite");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // printBoolean writes "true" or "false" according to _IsReferenceBrain, and only when the
        // flag says a value was given.
        if (has_IsReferenceBrain) {
            context.startElement("http://www.lorleren.org/namespace", "is_reference_brain");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printBoolean(_IsReferenceBrain), "IsReferenceBrain");
            } catch (Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * Implement method from XMLSerializable
     * 
     */
    public void serializeAttributes(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Adds the warp data's attributes only in the Element case, pairing with the branch of
        // serializeBody that writes just its body. For non-element warp data the attributes go
        // onto the warp_data wrapper instead.
        if (_WarpData!= null && _WarpData instanceof javax.xml.bind.Element) {
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _WarpData), "WarpData");
        }
    }

    /**
     * Implement method from XMLSerializable
     * 
     */
    public void serializeURIs(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Adds the warp data's namespace URIs under the same Element-only condition used in
        // serializeAttributes.
        if (_WarpData!= null && _WarpData instanceof javax.xml.bind.Element) {
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _WarpData), "WarpData");
        }
    }

    /**
     * Implement method from ValidatableObject
     * 
     */
    public java.lang.Class getPrimaryInterface() {
        // Uses the same lazy lookup through morphologyDataClass as primaryInterfaceClass.
        return MorphologyDataImpl.morphologyDataClass != null ? MorphologyDataImpl.morphologyDataClass : (MorphologyDataImpl.morphologyDataClass = MorphologyDataImpl.loadClass("org.lorleren.namespace.MorphologyData"));
    }

    /**
     * Implement method from ValidatableObject
     * 
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only while schemaFragment is null and is kept afterwards.
        // Each call still returns a new REDocumentDeclaration built over that shared grammar.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Looks a class up with Class.forName and turns ClassNotFoundException into
     * NoClassDefFoundError with the same message. The static initializers and lazy lookups in this
     * class do not catch that error.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Fills the enclosing MorphologyDataImpl from parse events. In state 0, an opening child tag
     * is matched by local name and namespace, its attributes are pushed, and the state moves to an
     * odd number. The text event in that state is handed to one eatText method and moves the state
     * to the next even number. The matching closing tag in that even state pops the attributes and
     * returns to 0. Because every return goes to state 0, child elements may come in any order and
     * may repeat, and a repeat overwrites the earlier value.
     */
    public class Unmarshaller
        extends org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
            super(context, "-------------------------------------------------");
        }

        /**
         * The state is assigned after this(context) has run, so the given startState replaces
         * whatever state the base constructor left.
         */
        protected Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, the object whose fields the eatText methods and spawned
         * children write into.
         */
        public java.lang.Object owner() {
            return ((java.lang.Object) MorphologyDataImpl.this);
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // Each simple element owns an odd "inside, awaiting text" state and the following even
            // "text taken, awaiting close" state; for example weight uses 1 and 2, and thickness
            // uses 47 and 48. States 35 and 36 serve the warp_data wrapper.
            switch (state) {
                case  0 :
                    // Names are compared with ==, so a match needs the caller to pass the very
                    // same String instances as these literals. Equal but distinct strings fall
                    // through to revertToParentFromEnterElement.
                    if (("is_reference_brain" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        // Each pushAttributes in this switch pairs with the popAttributes in
                        // leaveElement that runs when the matching closing tag arrives in the even
                        // state.
                        context.pushAttributes(__atts, true);
                        state = 21;
                        return ;
                    }
                    if (("injection_site" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 45;
                        return ;
                    }
                    if (("cell_types" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 5;
                        return ;
                    }
                    if (("neuron_structure" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 25;
                        return ;
                    }
                    if (("anatomical_tracers" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 29;
                        return ;
                    }
                    if (("tracing" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 13;
                        return ;
                    }
                    if (("data_analysis_system" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 17;
                        return ;
                    }
                    if (("data_acquisition_system" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 31;
                        return ;
                    }
                    if (("histological_processing" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 9;
                        return ;
                    }
                    if (("image_file" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 39;
                        return ;
                    }
                    if (("thickness" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 47;
                        return ;
                    }
                    if (("cutting_instrument" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 3;
                        return ;
                    }
                    if (("blocking_symmetry" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 19;
                        return ;
                    }
                    if (("blocking_orientation" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 33;
                        return ;
                    }
                    if (("weight" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    if (("strain" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 27;
                        return ;
                    }
                    if (("content" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 43;
                        return ;
                    }
                    if (("warped_data_file" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 23;
                        return ;
                    }
                    if (("affine_warp_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        // affine_warp_data gets no state of its own here. A child
                        // AffineWarpDataImpl handler is spawned for the whole element, its object
                        // is stored in _WarpData, and 0 is passed as the state argument while this
                        // handler's own state stays 0.
                        _WarpData = ((org.lorleren.namespace.impl.AffineWarpDataImpl) spawnChildFromEnterElement(MorphologyDataImpl.affineWarpDataImplClass != null ? MorphologyDataImpl.affineWarpDataImplClass : (MorphologyDataImpl.affineWarpDataImplClass = MorphologyDataImpl.loadClass("org.lorleren.namespace.impl.AffineWarpDataImpl")), 0, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    if (("warp_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        // warp_data is handled the same way with a WarpDataImpl child, replacing
                        // any warp data stored before.
                        _WarpData = ((org.lorleren.namespace.impl.WarpDataImpl) spawnChildFromEnterElement(MorphologyDataImpl.warpDataImplClass != null ? MorphologyDataImpl.warpDataImplClass : (MorphologyDataImpl.warpDataImplClass = MorphologyDataImpl.loadClass("org.lorleren.namespace.impl.WarpDataImpl")), 0, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    if (("warp_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 35;
                        return ;
                    }
                    if (("warp_algorithm_type" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 15;
                        return ;
                    }
                    if (("raw_data_file" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 41;
                        return ;
                    }
                    if (("contributed_date" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 11;
                        return ;
                    }
                    if (("contributed_by" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return ;
                    }
                    if (("unique_id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 37;
                        return ;
                    }
                    // Any other element seen in state 0, including elements from another
                    // namespace, goes to revertToParentFromEnterElement with the same four
                    // arguments.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  35 :
                    // In state 35 the event is handed to a spawned WarpDataStructureImpl handler,
                    // with 36 as the state argument. State 36 is where leaveElement accepts the
                    // closing warp_data tag.
                    _WarpData = ((org.lorleren.namespace.impl.WarpDataStructureImpl) spawnChildFromEnterElement(MorphologyDataImpl.warpDataStructureImplClass != null ? MorphologyDataImpl.warpDataStructureImplClass : (MorphologyDataImpl.warpDataStructureImplClass = MorphologyDataImpl.loadClass("org.lorleren.namespace.impl.WarpDataStructureImpl")), 36, ___uri, ___local, ___qname, __atts));
                    return ;
                default:
                    // Element starts in any other state, such as a nested tag inside weight, go to
                    // the base handler.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  0 :
                    // In state 0 no child element is open, so a closing tag belongs to an outer
                    // element and is passed to revertToParentFromLeaveElement.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  35 :
                    // As in enterElement, a closing event in state 35 goes to a spawned
                    // WarpDataStructureImpl child with 36 as the state argument.
                    _WarpData = ((org.lorleren.namespace.impl.WarpDataStructureImpl) spawnChildFromLeaveElement(MorphologyDataImpl.warpDataStructureImplClass != null ? MorphologyDataImpl.warpDataStructureImplClass : (MorphologyDataImpl.warpDataStructureImplClass = MorphologyDataImpl.loadClass("org.lorleren.namespace.impl.WarpDataStructureImpl")), 36, ___uri, ___local, ___qname));
                    return ;
                case  2 :
                    // Closing weight after its text pops the attributes pushed at entry and
                    // returns to state 0. For example, <weight>2.5</weight> runs 0 to 1 on the
                    // start tag, 1 to 2 in handleText, and 2 to 0 here.
                    if (("weight" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    // A closing tag that does not match the element expected in this state leaves
                    // the switch and reaches super.leaveElement.
                    break;
                case  36 :
                    // Closes the warp_data wrapper entered through state 35, popping the
                    // attributes pushed with pushAttributes(__atts, false).
                    if (("warp_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  4 :
                    if (("cutting_instrument" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  38 :
                    if (("unique_id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  6 :
                    if (("cell_types" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  8 :
                    if (("contributed_by" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  10 :
                    if (("histological_processing" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  12 :
                    if (("contributed_date" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  14 :
                    if (("tracing" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  40 :
                    if (("image_file" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  16 :
                    if (("warp_algorithm_type" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  18 :
                    if (("data_analysis_system" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  42 :
                    if (("raw_data_file" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  20 :
                    if (("blocking_symmetry" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  44 :
                    if (("content" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  22 :
                    if (("is_reference_brain" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  46 :
                    if (("injection_site" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  24 :
                    if (("warped_data_file" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  48 :
                    if (("thickness" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  26 :
                    if (("neuron_structure" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  28 :
                    if (("strain" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  30 :
                    if (("anatomical_tracers" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  32 :
                    if (("data_acquisition_system" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  34 :
                    if (("blocking_orientation" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
            }
            // Reached for unmatched closing tags and for states not listed, such as an empty
            // <weight/> that arrives in state 1 with no text event before it.
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  0 :
                    // Attributes met between child elements go to
                    // revertToParentFromEnterAttribute.
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  35 :
                    // In state 35 the attribute is passed to a spawned WarpDataStructureImpl
                    // handler, again with 36 as the state argument.
                    _WarpData = ((org.lorleren.namespace.impl.WarpDataStructureImpl) spawnChildFromEnterAttribute(MorphologyDataImpl.warpDataStructureImplClass != null ? MorphologyDataImpl.warpDataStructureImplClass : (MorphologyDataImpl.warpDataStructureImplClass = MorphologyDataImpl.loadClass("org.lorleren.namespace.impl.WarpDataStructureImpl")), 36, ___uri, ___local, ___qname));
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  0 :
                    // Attribute ends in state 0 are passed on through
                    // revertToParentFromLeaveAttribute.
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                case  35 :
                    _WarpData = ((org.lorleren.namespace.impl.WarpDataStructureImpl) spawnChildFromLeaveAttribute(MorphologyDataImpl.warpDataStructureImplClass != null ? MorphologyDataImpl.warpDataStructureImplClass : (MorphologyDataImpl.warpDataStructureImplClass = MorphologyDataImpl.loadClass("org.lorleren.namespace.impl.WarpDataStructureImpl")), 36, ___uri, ___local, ___qname));
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                    case  0 :
                        // Text between child elements is passed to revertToParentFromText.
                        revertToParentFromText(value);
                        return ;
                    case  35 :
                        // Text in state 35 is also routed to a spawned WarpDataStructureImpl child
                        // with 36 as the state argument.
                        _WarpData = ((org.lorleren.namespace.impl.WarpDataStructureImpl) spawnChildFromText(MorphologyDataImpl.warpDataStructureImplClass != null ? MorphologyDataImpl.warpDataStructureImplClass : (MorphologyDataImpl.warpDataStructureImplClass = MorphologyDataImpl.loadClass("org.lorleren.namespace.impl.WarpDataStructureImpl")), 36, value));
                        return ;
                    case  1 :
                        // Each odd state maps to one eatText method and then advances to the next
                        // even state. For example, state 1 parses weight with eatText14 and moves
                        // to 2.
                        eatText14(value);
                        state = 2;
                        return ;
                    case  3 :
                        eatText21(value);
                        state = 4;
                        return ;
                    case  5 :
                        eatText22(value);
                        state = 6;
                        return ;
                    case  7 :
                        eatText2(value);
                        state = 8;
                        return ;
                    case  37 :
                        eatText23(value);
                        state = 38;
                        return ;
                    case  9 :
                        eatText4(value);
                        state = 10;
                        return ;
                    case  39 :
                        eatText11(value);
                        state = 40;
                        return ;
                    case  11 :
                        eatText15(value);
                        state = 12;
                        return ;
                    case  13 :
                        eatText20(value);
                        state = 14;
                        return ;
                    case  41 :
                        eatText8(value);
                        state = 42;
                        return ;
                    case  15 :
                        eatText1(value);
                        state = 16;
                        return ;
                    case  17 :
                        eatText13(value);
                        state = 18;
                        return ;
                    case  43 :
                        eatText5(value);
                        state = 44;
                        return ;
                    case  19 :
                        eatText3(value);
                        state = 20;
                        return ;
                    case  45 :
                        eatText17(value);
                        state = 46;
                        return ;
                    case  21 :
                        eatText16(value);
                        state = 22;
                        return ;
                    case  47 :
                        eatText7(value);
                        state = 48;
                        return ;
                    case  23 :
                        eatText19(value);
                        state = 24;
                        return ;
                    case  25 :
                        eatText9(value);
                        state = 26;
                        return ;
                    case  27 :
                        eatText18(value);
                        state = 28;
                        return ;
                    case  29 :
                        eatText10(value);
                        state = 30;
                        return ;
                    case  31 :
                        eatText6(value);
                        state = 32;
                        return ;
                    case  33 :
                        eatText12(value);
                        state = 34;
                        return ;
                    default:
                        // Text arriving in any state not listed, including the even "awaiting
                        // close" states, is dropped here.
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                // RuntimeExceptions thrown inside the switch are reported through
                // handleUnexpectedTextException together with the text that caused them.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Plain string elements keep their text exactly as received, surrounding spaces
                // included. The try block has the same shape as the converting methods.
                _WarpAlgorithmType = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _ContributedBy = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _BlockingSymmetry = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _HistologicalProcessing = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Content = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _DataAcquisitionSystem = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Whitespace is collapsed before parsing, so "  2.5 " becomes "2.5" and then 2.5f.
                // has_Thickness is set only after parseFloat returns, so a bad value such as "abc"
                // goes to handleParseConversionException and leaves the flag as it was.
                _Thickness = javax.xml.bind.DatatypeConverter.parseFloat(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                has_Thickness = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Raw data file names are collapsed: tabs and newlines become spaces, runs of
                // spaces shrink to one, and the ends are trimmed, so " a  b.dat\n" is stored as "a
                // b.dat".
                _RawDataFile = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _NeuronStructure = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _AnatomicalTracers = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _ImageFile = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText12(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _BlockingOrientation = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText13(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _DataAnalysisSystem = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText14(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Same pattern as thickness. "\t3\n" collapses to "3" and gives 3.0f, and
                // has_Weight is set only when the parse succeeds.
                _Weight = javax.xml.bind.DatatypeConverter.parseFloat(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                has_Weight = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText15(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // parseDate receives the collapsed text. On failure,
                // handleParseConversionException is called and _ContributedDate keeps its previous
                // value, since the assignment never happens.
                _ContributedDate = javax.xml.bind.DatatypeConverter.parseDate(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText16(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // parseBoolean reads xsd:boolean text, so "1" and "true" both give true and "0"
                // and "false" give false. has_IsReferenceBrain is set only after a successful
                // parse.
                _IsReferenceBrain = javax.xml.bind.DatatypeConverter.parseBoolean(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                has_IsReferenceBrain = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText17(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _InjectionSite = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText18(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Strain = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText19(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Collapsed the same way as _RawDataFile before storing, unlike setWarpedDataFile,
                // which stores its argument unchanged.
                _WarpedDataFile = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText20(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Tracing = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText21(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _CuttingInstrument = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText22(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _CellTypes = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText23(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Collapsing happens first, so " 007 " parses to BigInteger 7. Text that is not an
                // integer ends in handleParseConversionException and leaves _UniqueId unchanged.
                _UniqueId = javax.xml.bind.DatatypeConverter.parseInteger(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
