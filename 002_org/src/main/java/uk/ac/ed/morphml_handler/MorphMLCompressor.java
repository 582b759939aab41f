package uk.ac.ed.morphml_handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.lorleren.namespace.Point;
import org.lorleren.namespace.Polygon;
import org.lorleren.namespace.Segment;

public class MorphMLCompressor {
	
	public MorphMLCompressor() {
	}

  /**
   * Build a surface from a set of polygons. Polygons with fewer than 3 points
   * are ignored; the rest are sorted by the depth (Z-coord) of their point 0
   * and each one is resampled into the same number of points.
   *
	 * @param	closed	If true, each row ends with an extra copy of its first point.
	 *
	 * @param mark_longest  Determines whether the point count of the longest or the shortest
	 * polygon is used as the number of points in each row. If true, the longest one is used.
   *
   * @return	2D-array of 3d-points, each row representing one resampled polygon:
   * the 1st point of each row corresponds to the point 0 of each polygon.
   * Null if fewer than 2 polygons remain.
   *
   */
	public static Point3d[][] compressPolygons(Polygon[] polygons_array, boolean closed, boolean mark_longest, final Hashtable points_table) {
		ArrayList polygons = new ArrayList();
		for (int i=0; i < polygons_array.length; i++) { 
			// Polygons with two or fewer points are dropped before sorting and sizing.
			if (polygons_array[i].getPointId().size()>2) polygons.add(polygons_array[i]);
		}
		// With fewer than two usable polygons, no surface is built.
		if (polygons.size()<=1) return (Point3d[][]) null;
		

		/**** sort the polygon array based on the depth of 1st sample point in the ring ***/
		Collections.sort(polygons, new Comparator(){
			public int compare(Object object1, Object object2) {
				// The list only holds Polygons, so the equal result for other types is never
				// reached.
				if ((object1 instanceof Polygon) && (object2 instanceof Polygon)) { 
					Polygon polygon1 = (Polygon) object1;
					Polygon polygon2 = (Polygon) object2;
					
					// Every point id used by a polygon must have a Point in points_table.
					double depth_polygon1 = ((Point)points_table.get(polygon1.getPointId().get(0))).getZ();
					double depth_polygon2 = ((Point)points_table.get(polygon2.getPointId().get(0))).getZ();
					
					if (depth_polygon1 > depth_polygon2) return 1;
					else if (depth_polygon1 < depth_polygon2) return -1;
					else return 0;
				} else return 0; }
		});
			

		/**** find the max and min lengths ***/
		int longest = 0;
		int shortest = Integer.MAX_VALUE;
		for (int i=0; i < polygons.size(); i++) { 
			Polygon polygon = (Polygon) polygons.get(i);
			int size = polygon.getPointId().size();
			if (longest < size) longest = size;
			if (shortest > size) shortest = size;
		}
		
		int marker_length = mark_longest ? longest : shortest;
		// Closed rows get one extra column that repeats the first point, so with marker_length 5 a
		// closed row has 6 points and an open row has 5.
		Point3d[][] surface = (closed) ? surface = new Point3d[polygons.size()][marker_length+1] : 
			new Point3d[polygons.size()][marker_length];
			
	
		/***** Interpolate each polygon **/ 
		for (int i=0; i < polygons.size(); i++) { 
			List polygon_points = ((Polygon)polygons.get(i)).getPointId();
			double[] polygon_points_distances = new double[polygon_points.size()];
			polygon_points_distances[0] = 0;
			for (int j=1; j < polygon_points_distances.length; j++) {
				Point previous_point = (Point) points_table.get(polygon_points.get(j-1));
				Point3d previous_point3d = new Point3d(previous_point.getX(), previous_point.getY(), previous_point.getZ());
				Point point = (Point) points_table.get(polygon_points.get(j));
				Point3d point3d = new Point3d(point.getX(), point.getY(), point.getZ());
				polygon_points_distances[j] = polygon_points_distances[j-1] + point3d.distance(previous_point3d);
			}


			// Samples are spaced evenly by path length. With marker_length 4 the step is 1/3, so
			// interior samples fall at ratios 0.333 and 0.667.
			double ratio_step = 1.0/(marker_length-1);
			double [] polygon_points_ratios = new double[polygon_points.size()];
			
			polygon_points_ratios[0] = 0;
			for (int j=1; j < polygon_points_ratios.length; j++) {
				// Each ratio is the cumulative path length up to that vertex divided by the total,
				// so ratios never decrease and the last is 1.0. For example, distances 0, 2, 6
				// give ratios 0, 0.333, 1.0.
				polygon_points_ratios[j] = (double)(polygon_points_distances[j] / polygon_points_distances[polygon_points.size()-1]);
			}

			Point first_point = (Point) points_table.get(polygon_points.get(0));
			Point3d first_point3d = new Point3d(first_point.getX(), first_point.getY(), first_point.getZ()); 
			Point last_point = (Point) points_table.get(polygon_points.get(polygon_points.size()-1));
			Point3d last_point3d = new Point3d(last_point.getX(), last_point.getY(), last_point.getZ());
			// The first and last columns copy the polygon's end vertices exactly; only the
			// interior columns are interpolated.
			surface[i][0] = new Point3d(first_point3d);
			surface[i][marker_length-1] = new Point3d(last_point3d);
		  if (closed) surface[i][marker_length] = new Point3d(first_point3d);
			for (int j=1; j < marker_length-1; j++) {
				double ratio = j*ratio_step;
				int index = 0;
				while (ratio > polygon_points_ratios[index+1]) index++;
					// The loop leaves index at the vertex just before the target ratio. Since
					// j*ratio_step stays below 1.0, the walk stops before the last vertex. For
					// example, a target of 0.5 between ratios 0.333 and 1.0 gives a fraction of
					// 0.25.
					double interpalate_ratio = (double)(ratio - polygon_points_ratios[index]) / (polygon_points_ratios[index+1] - polygon_points_ratios[index]);
					Point previous_point = (Point) points_table.get(polygon_points.get(index));
					Point next_point = (Point) points_table.get(polygon_points.get(index+1));
					Point3d previoue_point3d = new Point3d(previous_point.getX(), previous_point.getY(), previous_point.getZ());
					Point3d next_point3d = new Point3d(next_point.getX(), next_point.getY(), next_point.getZ());
					Point3d point3d = new Point3d();
					point3d.interpolate(previoue_point3d, next_point3d, interpalate_ratio);
  				surface[i][j] = point3d;
			}
		}

		return surface;
	}
		
	
	/**
	* Extract a set of MorphML segments as an approximation of 
	* a given list of MorphML segments.
	* The resulting list of new segments should provide a coarser representation
	* of the given list of segments.
	* <p>In particular, the following compression methods are used:
	*
	* <ul>
	* <li>
	* Straight line segments are merged with their parents.
	* A straight line segment is such a segment that merging it with its parent will not incur
	* a significant loss in morphological accuracy as determined by the "threshold_angle" parameter.
	* </li>
	* <li>
	* Small segments are merged with their parents, when both the segment and its
	* parent are shorter than the "threshold_distance" parameter.
	* </li>
	* </ul>
	*
	* Segments starting at a point that must be kept are never merged.
	*
	*/


	public static Segment[] compressSegments (Segment[] segments, Hashtable points_table) {

		// Points that must be in the new model

		/* At the beginning it must be first point, points at the beginning of
		 * 'detached' segments and last point */
		ArrayList golden_points = new ArrayList ();
		// Points kept unmerged are the proximal of every root segment and, wherever a segment does
		// not follow its parent in the array, both its proximal and the previous segment's distal.
		// This relies on the array order to detect branch breaks.
		for (int i = 0; i < segments.length; i++) {
			Segment segment = segments[i];
			if (segment.getParent() == null) {
				golden_points.add (segment.getProximal ());
				if (i != 0)
					golden_points.add (segments[i-1].getDistal ());
			} else {
				if (i != 0 && !segments[i-1].getId ().equals (segment.getParent ())) {
					golden_points.add (segment.getProximal ());
					golden_points.add (segments[i-1].getDistal ());
				}
			}
		}
		// The final distal point is always kept.
		golden_points.add (segments[segments.length-1].getDistal ());


		// Joining straight line segments
		double threshold_angle = 0.5;
		// Straight-segment merging runs first, and short-segment merging then works on its result
		// with the same kept points.
		Segment[] compressed_segments = mergeStraightSegments (segments, threshold_angle, points_table, golden_points);


		// Joining small segments
		double threshold_distance = 3;
		compressed_segments = mergeShortSegments (compressed_segments, threshold_distance, points_table, golden_points);
		return compressed_segments;
	}



	/**
	* Returns a new copy of each of the given segments.
	*
	*/

	public static Segment[] cloneSegments (Segment[] segments) {

		// Each element is a new segment from newSegment, so the returned array never shares
		// elements with the input.
		Segment[] clones = new Segment[segments.length];
		for (int i = 0; i < segments.length; i++) {
			clones[i] = MorphMLHandler.getMorphMLHandler ().newSegment (segments[i]);
		}

		return clones;
	}


  /**
   * Returns the given surface unchanged.
	 *
   */

	public static Point3d [][] compressSurface(Point3d [][]surface, double ratio) {
	  int length = surface.length;
		int width = surface[0].length;
		double root_ratio = Math.sqrt(ratio);
		int new_length = (int) ((length-1)*root_ratio) + 1;
		int new_width = (int) ((width-1)*root_ratio) + 1;
	
		return surface;
	}


  /**
	* Replace each subpath of straight-line segments by merging them into one segment.
	* A straight line segment is such a segment that merging it with its parent will not incur
	* a significant loss in morphological accuracy as determined by the "threshold_angle" parameter.
	*
	*
	*/


	protected static Segment[] mergeStraightSegments(Segment[] segments, double threshold_angle, Hashtable points_table, ArrayList golden_points) {
		Hashtable segment_table = new Hashtable();
		for (int i = 0; i < segments.length; i++)
			segment_table.put(segments[i].getId(), segments[i]);
		ArrayList compressed_segments = new ArrayList();

		// Add first segment
		compressed_segments.add(segments[0]);

		// The first and last segments are never merged; only the inner ones are tested.
		for(int k = 1; k < segments.length-1; k++){
			/* Take i-segment and decide if it should be merged */
			Segment segment = segments[k];


			/* First, get Point from point_table */
			Point segment_start_point = (Point)points_table.get(segment.getProximal());

			/* Don't remove segment if its start point is necessary */
			if (!golden_points.contains(segment_start_point.getId())) {
				/* Some segment to segment check */
				Point segment_end_point = (Point)points_table.get(segment.getDistal());
				// Both vectors run from distal to proximal, so the angle compares directions along
				// the same orientation.
				Vector3d segment_vector = new Vector3d(segment_start_point.getX()-segment_end_point.getX(),
							 segment_start_point.getY()-segment_end_point.getY(),
							 segment_start_point.getZ()-segment_end_point.getZ());
				Segment parent_segment = null;

				if (segment.getParent() != null) {
					parent_segment = (Segment)segment_table.get(segment.getParent());
				}

				/* Segment to parent */
				Point parent_segment_start_point = (Point)points_table.get(parent_segment.getProximal());
				Point parent_segment_end_point = (Point)points_table.get(parent_segment.getDistal());
				Vector3d next_segment_vector = new Vector3d(parent_segment_start_point.getX()-parent_segment_end_point.getX(),
							 parent_segment_start_point.getY()-parent_segment_end_point.getY(),
							 parent_segment_start_point.getZ()-parent_segment_end_point.getZ());


				/* Get angle between the segment and its parent */
				double angle = next_segment_vector.angle(segment_vector);


				// Vector3d.angle returns radians in [0, pi], so 0.5 is about 28.6 degrees between
				// the segment and its parent.
				if (angle < threshold_angle) {
				/* If the new points is along to previous create new segment */
					Segment new_segment = MorphMLHandler.getMorphMLHandler ().newSegment(segment);

					/* Fill another data
					 Only parent will replace after join */
					new_segment.setParent(parent_segment.getParent());
					/* proximal should replaced with proximal from parent */
					new_segment.setProximal(parent_segment.getProximal());


					/* Insert new segment in list */
					compressed_segments.remove(parent_segment);
					// The merged segment keeps the child's id while the parent's id leaves the
					// table. A later segment whose parent is this child then finds the merged
					// segment, so a run of straight segments collapses step by step into one.
					segment_table.remove(parent_segment.getId());
					compressed_segments.add(new_segment);
					segment_table.put(new_segment.getId(), new_segment);
				} else {
					/* If it is not along add  new segment */
					compressed_segments.add(segment);
				}

			} else { /* Add segment if its start point is necessary */
				compressed_segments.add(segment);
			}


		}
		/* Add last segment */
		if (segments.length > 1) compressed_segments.add(segments[segments.length-1]);


		// Output order follows insertion, and a merged segment takes its child's position.
		return (Segment[]) compressed_segments.toArray(new Segment[0]);
	}


  /**
	* Replace each subpath of short segments by merging them into one segment.
	*
	* Short segments are detected by their length: a segment is merged with its
	* parent when both the segment and its parent are shorter than "threshold_distance"
	* and the segment's start point is not one that must be kept.
	*
	*/

	protected static Segment[] mergeShortSegments(Segment[] segments, double threshold_distance, Hashtable points_table, ArrayList golden_points) {

		// Squared lengths are compared so no square root is needed; a threshold of 3 becomes 9.
		double threshold_distance_squared = threshold_distance * threshold_distance;

		Hashtable segment_table = new Hashtable();
		for (int i = 0; i < segments.length; i++)
			segment_table.put(segments[i].getId(), segments[i]);
		ArrayList compressed_segments = new ArrayList();

		// Add first segment
		compressed_segments.add(segments[0]);

		for(int k = 1; k < segments.length-1; k++){
			/* Take i-segment and decide if it should be merged */
			Segment segment = segments[k];

			Segment parent_segment = null;

			if (segment.getParent() != null) {
				parent_segment = (Segment)segment_table.get(segment.getParent());
			}


			/* First, get Point from point_table */
			Point segment_start_point = (Point)points_table.get(segment.getProximal());
			Point segment_end_point = (Point)points_table.get(segment.getDistal());

			Point3d start_point = new Point3d(segment_start_point.getX(), segment_start_point.getY(),
			  segment_start_point.getZ());
			Point3d end_point = new Point3d(segment_end_point.getX(), segment_end_point.getY(),
			  segment_end_point.getZ());
			/* Segment to parent; a segment without a parent is measured against itself */
			Segment measured_parent = (parent_segment != null) ? parent_segment : segment;
			Point parent_segment_start_point = (Point)points_table.get(measured_parent.getProximal());
			Point parent_segment_end_point = (Point)points_table.get(measured_parent.getDistal());

			Point3d parent_start_point = new Point3d(parent_segment_start_point.getX(), parent_segment_start_point.getY(),
			  parent_segment_start_point.getZ());
			Point3d parent_end_point = new Point3d(parent_segment_end_point.getX(), parent_segment_end_point.getY(),
			  parent_segment_end_point.getZ());

			double distance_squared = start_point.distanceSquared(end_point);
			double parent_distance_squared = parent_start_point.distanceSquared(parent_end_point);

			/* If distance less the threshold */
			if (distance_squared < threshold_distance_squared &&
			    parent_distance_squared < threshold_distance_squared) {
				/* Don't remove segment if its start point is necessary */
				if (!golden_points.contains(segment_start_point.getId())) {
					/* Join segment with parent */
					Segment new_segment = MorphMLHandler.getMorphMLHandler ().newSegment(segment);

					/* Fill another data
					 Only parent will replace after join */
					new_segment.setParent(parent_segment.getParent());
					/* proximal should replaced with proximal from parent */
					new_segment.setProximal(parent_segment.getProximal());

					/* Insert new segment in list */
					compressed_segments.remove(parent_segment);
					segment_table.remove(parent_segment.getId());
					compressed_segments.add(new_segment);
					segment_table.put(new_segment.getId(), new_segment);
				} else {
					/* Add segment if its start point is necessary */
					compressed_segments.add(segment);
				}
			} else {
				/* If the distance too large add new segment */
				compressed_segments.add(segment);
			}
		}

		/* Add last segment */
		if (segments.length > 1) compressed_segments.add(segments[segments.length-1]);
		return (Segment[]) compressed_segments.toArray(new Segment[0]);
	}


}
