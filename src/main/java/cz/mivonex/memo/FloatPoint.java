/*
 * Serializable, mutable pair of float coordinates, reachable through the getters and setters or
 * directly through the public fields.
 */
package cz.mivonex.memo;

import java.io.Serializable;

public final class FloatPoint implements Serializable
{
	public float xCoord;
	public float yCoord;

	public FloatPoint()
	{
	}

	public float getX()
	{
		return xCoord;
	}

	public float getY()
	{
		return yCoord;
	}

	public void setX(float x)
	{
		this.xCoord = x;
	}

	public void setY(float y)
	{
		this.yCoord = y;
	}

	public FloatPoint(float x, float y)
	{
		this.xCoord = x;
		this.yCoord = y;
	}
}
