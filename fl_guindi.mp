% Arrow style: a head with a rounded nose.
input fl_metap.mp;
vardef arrowhead expr p =
  save e, d; pair e, d;
  e = point length p of p;
  d = ahlength * unitvector(direction length p of p);
  (e - d rotated .5ahangle) .. e .. (e - d rotated -.5ahangle) -- cycle
enddef;
