% Arrow style: a diamond.
input fl_metap.mp;
vardef arrowhead expr p =
  save e, d; pair e, d;
  e = point length p of p;
  d = ahlength * unitvector(direction length p of p);
  e -- (e - d rotated .5ahangle) -- (e - 2cosd(.5ahangle) * d) -- (e - d rotated -.5ahangle) -- cycle
enddef;
