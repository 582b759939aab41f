package uk.ac.ed.morphml_handler.accustage;

import java.io.File;
import java.io.InputStream;

import javax.swing.filechooser.FileFilter;

import org.lorleren.namespace.FreePoints;
import org.lorleren.namespace.Polygon;

import uk.ac.ed.morphml_handler.Feature;
import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.Morphology;

/**<p>Title: AccustageHandler</p>
 * <p>Description: Builds a reader for Accustage file format.</p>
 */

public class AccustageHandler
{
	/** File extension. */
  public final static String ext = "";
  
	/** Scale factor applied to the vertex coordinates. */
	public static double SCALE = 10.;

  /**<p>Description: Gets a file filter to show Accustage style.</p> 
   * @return The FileFilter.
   */
  
  public static FileFilter getFileFilter()
  {                
    return new AccustageFileFilter();
  }
	  
  /**<p>Description: Returns if the specified file is an Accustage file (its name has no extension).</p> 
   * @param file The file to check.
   * @return boolean True if the file name has no extension.
   */

  public static boolean isAccustageFile(File file)
  {
  	return isAccustageFileName(file.getName());
  }
  
	/**<p>Description: Returns if the given file name is an Accustage file name (has no extension).</p> 
	 * @param file_name The name of the file to read.
	 * @return True if the name contains no dot.
	 */
	  
  public static boolean isAccustageFileName(String file_name)
  {
  	// Any dot rejects the name, wherever it sits: "cell.txt" and "a.b.c" are rejected, "cell01" is
  	// accepted.
  	int dot_index = file_name.lastIndexOf('.');
  	  	
  	if (dot_index == -1)
  	{
  		return true;
  	}
  	
  	return false;
  }
    
  /**<p>Description: Reads a stream and converts it to a new morphology object.</p> 
   * @param morphml_Handler A MorphMLHandler.
   * @param input_stream The given stream.
   * @return Morphology The new morphology object.
   */
  
	public Morphology readStream(MorphMLHandler morphml_Handler, 	InputStream input_stream)
	{
		// Any failure while parsing or building, including a vertex index outside the file's
		// vertexes, is printed and turned into a null return, so callers must check for null.
		try
		{				
			Morphology morphology = morphml_Handler.newMorphology();
			
			AccustageParser parser = new AccustageParser();

			parser.parse(input_stream);

			buildMorphology(parser, morphml_Handler, morphology);
			
			return morphology;
		}
		catch (Exception ex)
		{
			System.out.println("AccuStage Handler Error: " + ex);
			ex.printStackTrace();
						
			return null;
		}
	}	
	
  /**<p>Description: Builds a morphology from the parsed accustage file.</p> 
   * @param parser The Accustage parser.
   * @param morphml_handler The MorphMLHandler.
   * @param morphology The resultant morphology.
   */

	private void buildMorphology(AccustageParser parser, MorphMLHandler morphml_handler, Morphology morphology)
	{			
		// One counter numbers every point added, free points first and then contour vertexes, so
		// ids stay unique across features. Example: two points and one contour of three vertexes
		// give ids 0, 1, then 2, 3, 4.
		int next_point_id = 0;
		
		// get vertexes
		
		Vertex[] vertexes = parser.getVertexes();
		
		// get points
		
		Point[] points = parser.getPoints();
				
		// get lines
		
		Line[] lines = parser.getLines();
		
		// build free-points feature
		
		Feature free_points_feature = morphml_handler.newFeature("FreePoints");
		
		FreePoints free_points = morphml_handler.newFreePoints();
				
		for (int i = 0; i < points.length; i++)
		{
			Point point = points[i];
			
			// Vertex indexes in the file start at 1, so "p 1 2 3 5" refers to vertexes[4].
			Vertex vertex = vertexes[point.getVertex() -1];
			
			// x and y are multiplied by SCALE, so a vertex at (1.5, 2) becomes (15, 20).
			org.lorleren.namespace.Point morphology_point = morphml_handler.newPoint(next_point_id++, vertex.coordinates[0] * SCALE, vertex.coordinates[1] * SCALE, 0., 1.);
				
			morphology.addPoint(morphology_point);	

			free_points.getPointId().add(morphology_point.getId());				
		}	
		
		free_points_feature.addFreePoints(free_points);	
		
		morphology.addFeature(free_points_feature);	
		
		// build contours (the first three numbers of a line are not vertex indexes)
		
		for (int i = 0; i < lines.length; i++)				
		{
			Line line = lines[i];
			
			// i is the zero-based position of the line among the "l" lines, so the first contour
			// is "Contour 0".
			Feature contour_feature = morphml_handler.newFeature("Contour " + i);
			
			Polygon polygon = morphml_handler.newPolygon();
						
			// A contour vertex gets a fresh point even when another contour or free point uses the
			// same vertex. Example: "l 0 1 2 4 5 6" gives a polygon over vertexes 4, 5 and 6.
			for (int j = 3; j < line.number_of_vertexes; j++)
			{
				Vertex vertex = vertexes[line.getVertex(j) - 1];
				
				org.lorleren.namespace.Point morphology_point = morphml_handler.newPoint(next_point_id++, vertex.coordinates[0] * SCALE, vertex.coordinates[1] * SCALE, 0., 1.);
				
				morphology.addPoint(morphology_point);	

				polygon.getPointId().add(morphology_point.getId());	
			}
			
			contour_feature.addPolygon(polygon);					
						
			morphology.addFeature(contour_feature);					
		}
	}
}
