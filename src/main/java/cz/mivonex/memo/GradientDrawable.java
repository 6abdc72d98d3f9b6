package cz.mivonex.memo;

public class GradientDrawable extends Request{
	/**
	 * Defaults hold until the setters run; setOpacity stores any float without a range check.
	 */
	public float opacity=0.5f;
	public ListState.Style style=ListState.Style.SPREAD;
	
	public GradientDrawable(ListState listState, ListState.ItemType itemType) {
		super(listState, itemType);
	}
	
	public void setOpacity(float opacity){
		this.opacity=opacity;
		
	}
	
	public void setStyle(ListState.Style style){
		this.style=style;
		
	}
	
	public float getOpacity(){
		return opacity;
	}
	
	public ListState.Style getStyle(){
		return style;
	}


}
