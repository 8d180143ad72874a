/*
 * Hit-tests a point against a four-cornered shape. Each value is the cross product of an edge with
 * the vector from that edge's start to the point. The point counts as inside when all four values
 * share a sign or all are zero.
 */
package com.ixvalia.flowerchoice;

import android.graphics.PointF;

public class MyParallelogramm {
	
	private PointF A;
	private PointF B;
	private PointF C;
	private PointF D;
	
	public MyParallelogramm(PointF A, PointF B, PointF C, PointF D){
		this.A = A;
		this.B = B;
		this.C = C;
		this.D = D;
	}

	public boolean isPointIn(PointF point){
		float P0 = (point.x - A.x) * (B.y - A.y) - (point.y - A.y) * (B.x - A.x); 
		float P1 = (point.x - B.x) * (C.y - B.y) - (point.y - B.y) * (C.x - B.x); 
		float P2 = (point.x - C.x) * (D.y - C.y) - (point.y - C.y) * (D.x - C.x); 
		float P3 = (point.x - D.x) * (A.y - D.y) - (point.y - D.y) * (A.x - D.x); 
		return P0 > 0 && P1 > 0 && P2 > 0 && P3 > 0 || P0 < 0 && P1 < 0 && P2 < 0 && P3 < 0 || P0 == 0 && P1 == 0 && P2 == 0 && P3 == 0; 
	}
}
