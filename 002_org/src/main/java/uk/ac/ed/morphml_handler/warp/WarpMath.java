/*
 * Static Gaussian elimination solver that AffineWarp uses to fit each warp matrix row.
 */
package uk.ac.ed.morphml_handler.warp;

public class WarpMath
{
	
	// Solves an augmented linear system by Gaussian elimination (partial pivoting)
	public static double[] gauss(double[][] eqs)
	{
		
	int num_of_eq=eqs.length;
	double[] sol=new double[num_of_eq];
	
	try
	{
		for (int n=0;n<num_of_eq-1;n++)
		{
			int p=n;
			for (int r=n+1;r<num_of_eq;r++)
			{
				if (Math.abs(eqs[r][n])>Math.abs(eqs[p][n])) p=r;
			}
			double[] tmp=eqs[n];
			eqs[n]=eqs[p];
			eqs[p]=tmp;
			
			// Only the columns right of n are updated, so entries below the pivot keep their old
			// values; back substitution never reads them.
			for (int i=n;i<num_of_eq-1;i++)
			{
				double l=eqs[i+1][n]/eqs[n][n];
				
				for (int k=n;k<num_of_eq;k++)
				{
					eqs[i+1][k+1]=eqs[i+1][k+1]-(eqs[n][k+1]*l);
				}

			}
			
			
		}
		
		// Column num_of_eq is read as the right-hand side, so each row needs num_of_eq+1 entries.
		for (int e=num_of_eq-1;e>=0;e--)
		{
			sol[e]=eqs[e][num_of_eq];
			
			for (int f=num_of_eq-1;f>e;f--)
			{
				sol[e]=sol[e]-(sol[f]*eqs[e][f]);
			}
			
			sol[e]=sol[e]/eqs[e][e];
		}
	}
	catch (IndexOutOfBoundsException e)
	{
		System.out.println("Bad equation system");
	}

	return sol;
	}
}
