/*
 * Turns a Neurolucida text morphology into MorphML objects. readStream has NeurolucidaParser build
 * a tree of NeurolucidaObject nodes, then buildMorphology walks the top-level nodes and passes
 * each contour, marker or tree to addPolygon, addFreePoints or addBranch. Cell body contours and
 * all trees go into a single cell created when first needed. Other contours and markers become
 * features, reused by name. Every point and segment takes its id from two instance counters shared
 * by all the add methods and reset after a read, so one instance should not read two streams at
 * once.
 */
package uk.ac.ed.morphml_handler.neurolucida;

import java.awt.Color;
import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

import org.lorleren.namespace.CellBody;
import org.lorleren.namespace.FreePoints;
import org.lorleren.namespace.Point;
import org.lorleren.namespace.Polygon;
import org.lorleren.namespace.Property;
import org.lorleren.namespace.Segment;

import uk.ac.ed.morphml_handler.Cell;
import uk.ac.ed.morphml_handler.Feature;
import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.Morphology;
import uk.ac.ed.morphml_handler.Properties;

/**
 * 
 * Handler for Neurolucida format morphology files
 *
 */
public class NeurolucidaHandler {

	/**
	 * @return neurolucida file filter
	 */
	public static FileFilter getFileFilter() {
		return new NeurolucidaFileFilter();
	}

	/**
	 * @param f
	 *            file
	 * @return true if neurolucida file
	 */
	public static boolean isNeurolucidaFile(File f) {
		// Only the file name is tested; the file need not exist or be readable.
		return isNeurolucidaFileName(f.getName());
	}

	/**
	 * @param file_name
	 *            file name
	 * @return true if neurolucida file name
	 */
	public static boolean isNeurolucidaFileName(String file_name) {

		String extension = null;
		// The extension is the text after the last dot and counts only when that dot is neither
		// the first nor the last character. For example, "cell.ASC" gives "asc" and matches, while
		// ".asc" and "cell." leave extension null and return false.
		int i = file_name.lastIndexOf('.');

		if ((i > 0) && (i < file_name.length() - 1))
			extension = file_name.substring(i + 1).toLowerCase();

		if ((extension != null) && (extension.equals("asc")))
			return true;

		return false;

	}

	// file extensions
	/**
	 * Neurolucida morphology file extensions.
	 */
	public final static String ext = "asc";

	/**
	 * The scale applied to Neurolucida coordinates and diameters.
	 */
	public static double SCALE = 1 / 100.0;

	/**
	 * @param morphml_handler
	 *            MorphML handler
	 * @param input_stream
	 *            input_stream
	 * @return morphology
	 */
	public Morphology readStream(MorphMLHandler morphml_handler,
			InputStream input_stream) {

		// buildMorphology catches its own errors, so a build that stops part way still returns the
		// partial morphology; only failures in creating or parsing reach the catch below and give
		// null.
		try {

			Morphology morphology = morphml_handler.newMorphology();

			// instantiate appropriate Neurolucida Parser
			NeurolucidaParser parser = new NeurolucidaParser();

			// parse input stream
			parser.parse(input_stream);

			// build representation
			buildMorphology(parser, morphml_handler, morphology);

			// The counters restart so the next read numbers points and segments from zero again.
			next_point_id = 0;
			next_segment_id = 0;

			return morphology;

		} catch (Exception e) {

			System.out.println("neurolucida Handler Error: " + e);

			e.printStackTrace();
			return null;

		}
	}

	/**
	 * Next id for any point made by addPolygon, addFreePoints or addBranch. It rises across the
	 * whole read, so no two points of one read share an id.
	 */
	private int next_point_id = 0;

	/**
	 * Next segment id, handed out only by addBranch in the order segments are created.
	 */
	private int next_segment_id = 0;

	/**
	 * Only top-level contours, markers and trees are handled; text and other node types are
	 * skipped. An exception stops the loop but keeps everything added so far.
	 */
	private void buildMorphology(NeurolucidaParser parser,
			MorphMLHandler morphml_handler, Morphology morphology) {

		try {

			Object object[] = parser.getObjects();
			// Maps a contour name or marker uri to its feature, so later objects with the same key
			// add their polygons or points to the existing feature. Contours and markers share
			// this one map.
			Hashtable morphml_objects = new Hashtable();
			// Created lazily by the first cell body contour or tree and shared by all later ones,
			// so a file yields at most one cell.
			Cell detailed_cell = null;

			NeurolucidaObject neurolucida_object;

			if (object != null && object.length > 0) {

				for (int i = 0; i < object.length; i++) {

					neurolucida_object = (NeurolucidaObject) object[i];

					Feature feature;
					Properties properties;
					Polygon polygon;
					String name;
					FreePoints free_points;

					switch (neurolucida_object.getType()) {

					case NeurolucidaObject.CONTOUR:

						// build properties
						properties = morphml_handler.newProperties();

						// Bare words such as "cellbody" or "axon" are turned into a type property
						// here, and that type decides the branch below.
						addProperties(neurolucida_object, morphml_handler,
								morphology, properties);

						// is it the cell body contour?
						if (getProperty(properties, "type") != null
								&& getProperty(properties, "type").getValue()
										.equals("cellbody")) {

							if (detailed_cell == null) {

								detailed_cell = morphml_handler.newCell("");
								morphology.addCell(detailed_cell);

							}

							CellBody cell_body = morphml_handler
									.newCellBody();
							detailed_cell.addCellBody(cell_body);

							polygon = morphml_handler.newPolygon();
							// The contour's quoted string names the polygon, but addPolygon
							// replaces the name if the contour holds a LABEL node.
							polygon.setName(neurolucida_object.getString());
							addPolygon(neurolucida_object, morphml_handler,
									morphology, polygon);
							detailed_cell.addCellBodyPolygon(polygon);

						} else {// otherwise a contour feature

							// build feature
							name = neurolucida_object.getString();
							// Contours with the same quoted name, e.g. two "layer" outlines,
							// become one feature with several polygons. Only the first contour's
							// properties are kept.
							feature = (Feature) morphml_objects.get(name);

							if (feature == null) {

								feature = morphml_handler.newFeature(name);
								// The contour type is appended after any type already read, so
								// getProperty still returns the earlier type if there is one.
								feature.setProperties(properties);

								// mark the feature as a contour
								addProperty(properties, morphml_handler
										.newProperty("type", "contour"));

								morphology.addFeature(feature);
								morphml_objects.put(name, feature);

							}

							polygon = morphml_handler.newPolygon();
							addPolygon(neurolucida_object, morphml_handler,
									morphology, polygon);
							feature.addPolygon(polygon);

						}

						break;

					case NeurolucidaObject.MARKER:

						properties = morphml_handler.newProperties();

						addProperties(neurolucida_object, morphml_handler,
								morphology, properties);

						// Markers without a uri property all share the feature keyed by the empty
						// name. Markers with the same uri share one feature, and a uri equal to an
						// earlier contour name reuses that contour's feature.
						name = "";
						feature = null;

						if (getProperty(properties, "uri") != null) {
							name = getProperty(properties, "uri").getValue();
							feature = (Feature) morphml_objects.get(name);
						}

						if (feature == null) {

							feature = morphml_handler.newFeature(name);
							feature.setProperties(properties);
							morphology.addFeature(feature);
							morphml_objects.put(name, feature);

						}

						// Each marker adds its own group of free points to the feature.
						free_points = morphml_handler.newFreePoints();

						addFreePoints(neurolucida_object, morphml_handler,
								morphology, free_points);
						feature.addFreePoints(free_points);

						break;

					case NeurolucidaObject.TREE:

						// Every top-level tree attaches to the same cell as the cell body.
						if (detailed_cell == null) {

							detailed_cell = morphml_handler.newCell("");
							morphology.addCell(detailed_cell);

						}

						properties = morphml_handler.newProperties();

						addProperties(neurolucida_object, morphml_handler,
								morphology, properties);

						// is it an axon or dendrite
						if (getProperty(properties, "type") != null) {

							// The type value, e.g. "dendrite" or "apical dendrite", becomes the
							// group name of every segment in this tree and its sub-branches;
							// without a type, segments get no group name.
							addBranch(neurolucida_object, morphml_handler,
									morphology, detailed_cell, null,
									getProperty(properties, "type").getValue());

						} else { // no type given

							addBranch(neurolucida_object, morphml_handler,
									morphology, detailed_cell, null);

						}

						break;

					}

				}

			}

		} catch (Exception e) {

			System.out.println("neurolucida Handler Error: " + e);

			e.printStackTrace();

		}

	}

	/**
	 * Adds the object's properties to the MorphML properties
	 * 
	 * @param neurolucida_object
	 * @param morphml_handler
	 * @param morphology
	 * @param morphml_properties
	 */
	protected void addProperties(NeurolucidaObject neurolucida_object,
			MorphMLHandler morphml_handler, Morphology morphology,
			Properties morphml_properties) {

		// Each property node's label holds its words joined by spaces and lower-cased by the
		// tokenizer, so "(Color Red)" arrives as "color red".
		Object morphml_property_object[] = neurolucida_object
				.getProperties();
		NeurolucidaObject morphml_property;
		String name;
		String value;

		for (int i = 0; i < morphml_property_object.length; i++) {

			morphml_property = (NeurolucidaObject) morphml_property_object[i];
			name = morphml_property.getLabel();

			// check for name
			int j = name.indexOf(' ');

			// A label with no space is a flag. The four known words set the type property, and any
			// other word, e.g. "closed", becomes closed=true.
			if (j == -1) { // property with no name

				if (name.equals("axon")) {
					addProperty(morphml_properties, morphml_handler
							.newProperty("type", "axon"));
				} else if (name.equals("dendrite")) {
					addProperty(morphml_properties, morphml_handler
							.newProperty("type", "dendrite"));
				} else if (name.equals("apical")) {
					addProperty(morphml_properties, morphml_handler
							.newProperty("type", "apical dendrite"));
				} else if (name.equals("cellbody")) {
					addProperty(morphml_properties, morphml_handler
							.newProperty("type", "cellbody"));
				} else {// if not of know type then add property as boolean

					addProperty(morphml_properties, morphml_handler
							.newProperty(name, "true"));

				}

			} else { // property with name

				// Only the first space splits the label: "resolution 0.5" gives name "resolution"
				// and value "0.5", and any later spaces stay in the value.
				value = name.substring(j + 1);
				name = name.substring(0, j);

				if (name.equals("color")) {

					// store RGB values
					Color color = getColor(value);
					// The colour is stored as the packed int from Color.getRGB; for example, red
					// gives "-65536".
					String rgb_value = String.valueOf(color.getRGB());

					addProperty(morphml_properties, morphml_handler
							.newProperty(name, rgb_value));

				} else {// just add as simple name/value pair

					addProperty(morphml_properties, morphml_handler
							.newProperty(name, value));

				}

			}

		}

	}

	/**
	 * @param contour
	 * @param morphml_handler
	 * @param morphology
	 * @param polygon
	 */
	protected void addPolygon(NeurolucidaObject contour,
			MorphMLHandler morphml_handler, Morphology morphology,
			Polygon polygon) {

		// Errors are caught here, so a malformed point ends this polygon early while the points
		// already added stay.
		try {

			Object objects[] = contour.getSubObjects();
			NeurolucidaObject neurolucida_object;

			for (int i = 0; i < objects.length; i++) {

				neurolucida_object = (NeurolucidaObject) objects[i];

				switch (neurolucida_object.getType()) {

				case NeurolucidaObject.POINT:

					double numbers[] = neurolucida_object.getNumbers();

					// Each point uses four numbers (x, y, z, diameter), all scaled. With SCALE
					// 1/100, (100 200 0 50) gives 1.0, 2.0, 0.0, 0.5. A point written with fewer
					// numbers gets 0.0 for the rest, because the parser allocates four slots.
					Point point = morphml_handler.newPoint(next_point_id++,
							numbers[0] * SCALE, numbers[1] * SCALE,
							numbers[2] * SCALE, numbers[3] * SCALE);

					morphology.addPoint(point);

					// The polygon keeps only point ids; the point itself is added to the
					// morphology.
					polygon.getPointId().add(
							point.getId());

					break;

				case NeurolucidaObject.LABEL:

					String name = neurolucida_object.getLabel();

					// A LABEL replaces the name the caller gave the polygon.
					polygon.setName(name);

					break;

				}

			}

		} catch (Exception e) {

			System.out.println("neurolucida Handler Error: " + e);

			e.printStackTrace();

		}

	}

	/**
	 * @param marker
	 * @param morphml_handler
	 * @param morphology
	 * @param points
	 */
	protected void addFreePoints(NeurolucidaObject marker,
			MorphMLHandler morphml_handler, Morphology morphology,
			FreePoints points) {

		// Unlike addPolygon there is no catch here, so an error propagates to buildMorphology and
		// ends the whole build. Only POINT sub-objects are used.
		Object objects[] = marker.getSubObjects();
		NeurolucidaObject neurolucida_object;

		for (int i = 0; i < objects.length; i++) {

			neurolucida_object = (NeurolucidaObject) objects[i];

			switch (neurolucida_object.getType()) {

			case NeurolucidaObject.POINT:

				double numbers[] = neurolucida_object.getNumbers();

				Point point = morphml_handler.newPoint(next_point_id++,
						numbers[0] * SCALE, numbers[1] * SCALE,
						numbers[2] * SCALE, numbers[3] * SCALE);

				morphology.addPoint(point);

				points.getPointId().add(point.getId());

				break;

			}

		}

	}

	/**
	 * @param tree
	 * @param morphml_handler
	 * @param morphology
	 * @param cell
	 * @param parent_segment
	 */
	protected void addBranch(NeurolucidaObject tree,
			MorphMLHandler morphml_handler, Morphology morphology, Cell cell,
			Segment parent_segment) {

		// Delegates with a null group name, so segments are made without one.
		addBranch(tree, morphml_handler, morphology, cell, parent_segment, null);

	}

	/**
	 * @param tree
	 * @param morphml_handler
	 * @param morphology
	 * @param cell
	 * @param parent_segment
	 * @param group_name
	 */
	protected void addBranch(NeurolucidaObject tree,
			MorphMLHandler morphml_handler, Morphology morphology, Cell cell,
			Segment parent_segment, String group_name) {

		Object objects[] = tree.getSubObjects();
		NeurolucidaObject neurolucida_object;
		double numbers[];

		Segment segment;
		Point point;
		NeurolucidaObject point_object;

		// previous_segment and previous_point_id track the tip that the next point connects to.
		// They start at the parent's distal point, or at -1 for a root tree, so a root tree's
		// first point starts the chain without making a segment.
		Segment previous_segment = parent_segment;
		int previous_point_id = -1;

		if (previous_segment != null)
			previous_point_id = previous_segment.getDistal().intValue();

		for (int i = 0; i < objects.length; i++) {

			neurolucida_object = (NeurolucidaObject) objects[i];

			switch (neurolucida_object.getType()) {

			// A nested tree starts at the distal point of the last segment made so far, which is
			// the branch point. This branch's own tip is unchanged, so it continues from that same
			// point afterwards.
			case NeurolucidaObject.TREE:

				// add sub branch
				addBranch(neurolucida_object, morphml_handler, morphology,
						cell, previous_segment, group_name);

				break;

			// A spine makes a segment from the current tip to the spine's first point but leaves
			// the tip unchanged, so the branch continues from the point before the spine.
			case NeurolucidaObject.SPINE:

				// get first point
				point_object = (NeurolucidaObject) neurolucida_object
						.getSubObjects()[0];
				numbers = point_object.getNumbers();

				point = morphml_handler.newPoint(next_point_id++,
						numbers[0] * SCALE, numbers[1] * SCALE,
						numbers[2] * SCALE, numbers[3] * SCALE);
				int new_point_id = point.getId().intValue();

				morphology.addPoint(point);

				// add segment
				if (previous_point_id != -1) {

					if (group_name == null) {

						segment = previous_segment == null
								? morphml_handler.newSegment(next_segment_id++,
										previous_point_id, new_point_id)
								: morphml_handler.newSegment(next_segment_id++,
										previous_point_id, new_point_id,
										previous_segment.getId().intValue());

					} else {

						segment = previous_segment == null
								? morphml_handler.newSegment(next_segment_id++,
										previous_point_id, new_point_id,
										group_name)
								: morphml_handler.newSegment(next_segment_id++,
										previous_point_id, new_point_id,
										previous_segment.getId().intValue(),
										group_name);

					}

					cell.addSegment(segment);

				}

				break;

			// A pipe starts a sibling branch: the tip goes back to the point this tree started
			// from, so the next point links to the parent segment again.
			case NeurolucidaObject.SPLIT:

				previous_segment = parent_segment;
				previous_point_id = parent_segment.getDistal().intValue();

				break;

			case NeurolucidaObject.POINT:

				numbers = neurolucida_object.getNumbers();

				// Trace for a root tree (p0)(p1)(p2): p0 makes no segment; p1 gives segment 0 from
				// p0 to p1 with no parent; p2 gives segment 1 from p1 to p2 with parent 0.
				point = morphml_handler.newPoint(next_point_id++,
						numbers[0] * SCALE, numbers[1] * SCALE,
						numbers[2] * SCALE, numbers[3] * SCALE);
				new_point_id = point.getId().intValue();

				morphology.addPoint(point);

				// add segment
				if (previous_point_id != -1) {

					if (previous_segment != null) { // if contains split

						if (group_name == null) {

							segment = morphml_handler.newSegment(
									next_segment_id++, previous_point_id,
									new_point_id, 
									previous_segment
											.getId().intValue());

						} else {

							segment = morphml_handler.newSegment(
									next_segment_id++, previous_point_id,
									new_point_id, 
									previous_segment
											.getId().intValue(), group_name);

						}

						previous_segment = segment;

					} else { // just parent

						if (group_name == null) {

							segment = morphml_handler.newSegment(
									next_segment_id++, previous_point_id,
									new_point_id);

						} else {

							segment = morphml_handler.newSegment(
									next_segment_id++, previous_point_id,
									new_point_id, group_name);

						}

					}

					cell.addSegment(segment);
					// The new segment becomes the parent of the next one, chaining consecutive
					// points.
					previous_segment = segment;

				}

				// The tip moves even when no segment was made, which is how a root tree's first
				// point seeds the chain.
				previous_point_id = new_point_id;

				break;

			}

		}

	}

	/**
	 * @param color_name
	 * @return color
	 */
	protected Color getColor(String color_name) {

		// Names come lower-cased from the tokenizer. Unrecognised names fall back to black, as
		// does "black" itself.
		if (color_name.equals("red"))
			return Color.RED;
		else if (color_name.equals("darkred"))
			return Color.RED;
		else if (color_name.equals("blue"))
			return Color.BLUE;
		else if (color_name.equals("green"))
			return Color.GREEN;
		else if (color_name.equals("magenta"))
			return Color.MAGENTA;
		else if (color_name.equals("cyan"))
			return Color.CYAN;
		else if (color_name.equals("black"))
			return Color.BLACK;
		else if (color_name.equals("white"))
			return Color.WHITE;
		else if (color_name.equals("grey"))
			return Color.GRAY;
		else
			return Color.BLACK;

	}

	/**
	 * @param morphml_properties
	 * @param name
	 * @return property
	 */
	protected Property getProperty(Properties morphml_properties, String name) {

		try {

			// Linear scan that returns the first property with the given name, so if a name was
			// added twice the earlier value wins. It returns null when nothing matches or on
			// error.
			Object properties[] = morphml_properties.getProperty()
					.toArray();

			Property property;

			for (int i = 0; i < properties.length; i++) {

				property = (Property) properties[i];

				if (property.getName().equals(name))
					return property;

			}

			return null;

		} catch (Exception e) {

			System.out.println("MorphMLHandler Error: " + e);

			e.printStackTrace();

			return null;

		}

	}

	/**
	 * @param properties
	 * @param new_property
	 */
	protected void addProperty(Properties properties, Property new_property) {

		try {

			// Appends without checking for an existing name, so duplicates are kept.
			properties.getProperty().add(new_property);

		} catch (Exception e) {

			System.out.println("MorphMLHandler Error: " + e);

			e.printStackTrace();

		}

	}

}
