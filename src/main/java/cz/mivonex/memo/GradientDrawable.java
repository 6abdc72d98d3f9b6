/*
 * Extends Request with an opacity value and a State.Chain style, each with a getter and setter;
 * the constructor passes both arguments unchanged to Request.
 */
package cz.mivonex.memo;

import androidx.constraintlayout.solver.state.State;
public class GradientDrawable extends Request{
	/**
	 * Starts at 0.5; setOpacity stores any float as given, with no clamping.
	 */
	public float opacity=0.5f;
	public State.Chain style=State.Chain.SPREAD;
	
	public GradientDrawable(State listState, State.Helper itemType) {
		super(listState, itemType);
	}
	
	public void setOpacity(float opacity){
		this.opacity=opacity;
		
	}
	
	public void setStyle(State.Chain style){
		this.style=style;
		
	}
	
	public float getOpacity(){
		return opacity;
	}
	
	public State.Chain getStyle(){
		return style;
	}


}
